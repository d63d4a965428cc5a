/*
 * Shows one review with its paged reply list and lets the user like, reply to and delete the
 * review, its replies and the sub-replies nested under each reply. initData reads the review id,
 * wires the list and asks the view model for both the details and a reply page; createObserver
 * then sends each LiveData result to a parse function that changes mDetailsBean or the adapter's
 * beans in place and refreshes the affected row or the bottom bar. Click handlers store the target
 * in mItemClickPosition, mReplyPosition, replyType, replyId, replyUId and currentReplyBean before
 * a request, and the response handlers read those fields back when the result arrives. The three
 * levels line up with showDeleteDialog types 1, 2 and 3 and with replyType 0, 1 and 2. The reply
 * total in the bottom bar is kept locally by adjusting mDetailsBean.replyNum and calling
 * updateComment.
 */
package com.zk.gamebox.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.ext.parseState
import com.dranerio.common.imageloader.ZKImageCornerType
import com.dranerio.common.imageloader.ZKImageLoadBuilder
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.show
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.listener.OnItemChildClickListener
import com.dranerio.common.widget.rlv.adapter.listener.OnItemLongClickListener
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.log.ZKLog
import com.dranerio.core.util.singleClick
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.Sub
import com.zk.gamebox.home.bean.ZKCommentDetailsBean
import com.zk.gamebox.home.bean.ZKCommentDetailsReplyBean
import com.zk.gamebox.home.ui.adapter.ZKCommentDetailsAdapter
import com.zk.gamebox.home.ui.viewmodel.ZKCommentDetailsModel
import com.zk.gamebox.home.ui.widget.ZKBottomInputEmojiView
import kotlinx.android.synthetic.main.activity_comment_details.*

class ZKCommentDetailsActivity : ZKXBaseActivity<ZKCommentDetailsModel>(),
    OnItemChildClickListener,
    OnItemLongClickListener {
    private val TAG = "评价详情"
    val COMMENT_DELECTED = 605103
    @JvmField
    var commentId: Int? = 0
    lateinit var mCommentDetailsAdapter: ZKCommentDetailsAdapter
    private var mDetailsBean: ZKCommentDetailsBean? = null
    // Adapter index of the reply last acted on; like, delete and send handlers read it when their
    // response comes back.
    private var mItemClickPosition = 0
    private var replyId: Int? = 0
    private var replyUId: Int? = 0
    // Index inside the sub list of the reply at mItemClickPosition, used for sub-reply likes and
    // deletes.
    private var mReplyPosition = 0
    // 0 sends a reply to the review, 1 replies to the reply in replyId, 2 replies to a sub-reply
    // using replyId and replyUId; hiding the keyboard sets it back to 0.
    private var replyType: Int = 0
    // Used only for the first request; later page numbers come from the list's request callback.
    private var page = 1
    @JvmField
    var openInputView: Boolean = false
    // checkRollStatus skips its scroll once this is true.
    var isRollToReviews: Boolean = false

    // Sub-reply being answered in a type 2 reply; after a successful send its replyNum is raised
    // by one, and it is cleared for type 1.
    private var currentReplyBean: Sub? = null
    @JvmField
    var scrollReplyId: Int = 0


    companion object {

        /**
         * Puts rId under "commentId" and the flag under "openInputView", the same keys the
         * activity reads.
         */
        fun startActivity(rId: Int, context: Context, openInputView: Boolean = false) {
            val intent = Intent(context, ZKCommentDetailsActivity::class.java)
            intent.putExtra("commentId", rId)
            intent.putExtra("openInputView", openInputView)
            context.startActivity(intent)
        }

    }

    override fun layoutId(): Int {
        return R.layout.activity_comment_details
    }

    override fun initXView() {
        initHeaderView("评价详情")
    }

    override fun initData(savedInstanceState: Bundle?) {
        // getIntExtra yields 0 when the extra is absent; the value is null only when intent itself
        // is null.
        commentId = intent?.getIntExtra("commentId", 0)
        rvComment.layoutManager = LinearLayoutManager(this)
        (rvComment.rlvData.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Pull to refresh is off, so new pages come only from the load-more callback, which passes
        // the page number.
        rvComment.setRefreshEnable(false)
        mCommentDetailsAdapter = ZKCommentDetailsAdapter()
        rvComment.adapter = mCommentDetailsAdapter
        rvComment.setOnRequestCallBack { page: Int -> reqCommentDetailsData(page) }
        // Loads page 1 and the details together.
        reqCommentDetailsData(page)
        initListener()
        rvComment.statusView.setNoDataIcon(com.dranerio.common.R.drawable.common_list_data_empty)
        rvComment.setFooterText("暂无更多~")
        rvComment.setShowNoMoreDataFooter(true)
        rvComment.statusView.setNoDataText("暂无回复")
        // The listener hides the soft keyboard as soon as the user starts dragging the list.
        rvComment.rlvData.addOnScrollListener(onScrollListener)
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                bottomInputView?.hideSoftKeyboard()
            }
        }
    }


    // Each call asks for both a reply page and the review details, so every load-more also reloads
    // the details and runs setDetails again.
    private fun reqCommentDetailsData(page: Int?) {
        commentId?.let {
            mViewModel.requestReplyList(it, page)
            mViewModel.receiveDetails(it)
        }
    }

    override fun createObserver() {
        super.createObserver()
        //评价详情
        mViewModel.commentDetailsData.observe(this) {
            parseState(this, it, CreateObserverErrorHandler(this), {
                setDetails(it)
            })
        }
        //评价回复列表
        mViewModel.commentDetailsReplyListData.observe(this) {
            parseState(this, it, CreateObserverRvErrorHandler(this), {
                // setListData gets the rows of each page, then checkRollStatus may scroll to a
                // requested reply.
                rvComment.setListData(it.rows)
                checkRollStatus()
            })
        }
        //点赞
        mViewModel.likeComment.observe(this) {
            parseLikeData(it)
        }
        //点赞二级
        mViewModel.likeTwoComment.observe(this) {
            parseTwoLikeData(it)
        }
        //点赞三级
        mViewModel.likeThreeComment.observe(this) {
            parseThreeLikeData(it)
        }
        //删除
        mViewModel.deleteComment.observe(this) {
            parseDeleteData(it)
        }
        //删除二级数据
        mViewModel.deleteTwoComment.observe(this) {
            parseTwoDeleteData(it)
        }
        //删除三级数据
        mViewModel.deleteThreeComment.observe(this) {
            parseThreeDeleteData(it)
        }
        //发送评论
        mViewModel.sendComment.observe(this) {
            parseSendCommentData(it)
        }
        //发送二级评论回复
        mViewModel.sendTwoComment.observe(this) {
            parseTwoSendCommentData(it)
        }
    }

    // post runs the search after the current layout pass, once the new rows are in the adapter;
    // the search result goes to CheckRollStatusScrollCallback.
    private fun checkRollStatus() {
        if (scrollReplyId != 0 && !isRollToReviews) {
            rvComment.post {
                mCommentDetailsAdapter.findItemByReplyId(scrollReplyId, CheckRollStatusScrollCallback(this))
            }

        }
    }

    // The offset is negated, so the item's top ends up offset pixels above the list's top edge;
    // for example, offset 40 hides the first 40 px of the item.
    fun scrollToPosition(rv: RecyclerView, index: Int, offset: Int) {
        val layoutManager = rv.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(index, -offset)
    }

    private fun setDetails(detailsBean: ZKCommentDetailsBean) {
        mDetailsBean = detailsBean
        ratingBar.setIsIndicator(true)
        // Halves the rating for the star bar, for example 8 becomes 4 stars; the division happens
        // before toFloat.
        val rating = detailsBean.rating / 2
        ratingBar.rating = rating.toFloat()
        ZKImageLoaderUtil.getInstance().loadCorners(
            detailsBean.gameLogo, this, ivCommentGameIcon, ZKImageCornerType.ALL, ZKDpUtil.dp2px(10f)
        )
        tvCommentGameName?.text = detailsBean.gameName
        tvCommentGameScore?.text = detailsBean.gameScore

        ZKImageLoaderUtil.getInstance().loadNormal(
            ZKImageLoadBuilder()
                .load(detailsBean.headImgUrl)
                .with(this@ZKCommentDetailsActivity)
                .placeHolder(R.mipmap.ic_avatar_default)
                .error(R.drawable.common_bg_network_error)
                .imgView(ivCommentAvatar)
        )

        tvCommentName?.text = detailsBean.nickname

        tvCommentPushTime?.text = detailsBean.pubTime
        tvComment?.text = detailsBean.content

        // The header delete button appears only for the review's author, and updateComment shows
        // the reply total.
        isShowDeleteImage(detailsBean)
        updateComment()

        // The like state and count are set only when isLike is non-null.
        detailsBean.isLike?.let {
            bottomInputView.setTvBottomCommentLike(it, detailsBean.likeNum.toString())
        }
        gameLayout.singleClick(block = SetDetailsClickListener(detailsBean))

        // Runs on every details response, so the input opens again after each load-more when the
        // flag is set.
        if (openInputView) {
            bottomInputView.switchToTextLayout(true)
        }
    }

    private fun isShowDeleteImage(detailsBean: ZKCommentDetailsBean?) {
        // Shown only when logged in and the review's uid matches the login uid; tapping it asks to
        // delete the review, type 1.
        if (ZKUserInfoBean.isLogin()) {
            if (detailsBean?.uid == ZKUserInfoBean.getLoginBean()?.uid) {
                val ivHeaderRight = findViewById<ImageButton>(com.dranerio.common.R.id.ivHeaderRight)
                ivHeaderRight.show(true)
                ivHeaderRight.setImageResource(R.drawable.home_comment_more)
                ivHeaderRight.setOnClickListener {
                    showDeleteDialog(detailsBean?.id, 1)
                }
            }
        }
    }

    private fun initListener() {
        // Taps on these ids go to onItemChildClick, and a long press on tvComment goes to
        // onItemLongClick.
        mCommentDetailsAdapter.addChildClickViewIds(
            R.id.ivCommentAvatar,
            R.id.ivCommentMore,
            R.id.tvComment,
            R.id.tvCommentCount
        )
        mCommentDetailsAdapter.addChildLongClickViewIds(R.id.tvComment)
        mCommentDetailsAdapter.setOnItemChildClickListener(this)
        mCommentDetailsAdapter.setOnItemLongClickListener(this)

        // Tapping a reply row stores its position and starts a reply to that reply.
        mCommentDetailsAdapter.setOnItemClickListener { adapter, _, position ->
            mItemClickPosition = position
            val item = adapter.data[position]
            setTwoComment(item as ZKCommentDetailsReplyBean)
        }
        mCommentDetailsAdapter.setOnItemCommentClickListener(object :
            ZKCommentDetailsAdapter.OnItemCommentClickListener {
            override fun onItemReplyUserClick(
                position: Int,
                bean: ZKCommentDetailsReplyBean,
                replyPosition: Int,
                replyBean: Sub
            ) {
                setThreeComment(position, replyPosition, bean, replyBean)

            }

            override fun onItemReplyDeleteClick(
                position: Int,
                bean: ZKCommentDetailsReplyBean,
                replyPosition: Int,
                replyBean: Sub
            ) {
                // A delete tap on a sub-reply stores both positions so parseThreeDeleteData can
                // remove the right entry.
                setDeleteComment(position, replyPosition, replyBean)
            }

            override fun onItemReplyCommentLongClick(
                position: Int,
                bean: ZKCommentDetailsReplyBean,
                replyPosition: Int,
                replyBean: Sub
            ) {
                setDeleteComment(position, replyPosition, replyBean)
            }

            override fun onItemReplyLikeClick(
                position: Int,
                bean: ZKCommentDetailsReplyBean,
                replyPosition: Int,
                replyBean: Sub
            ) {
                // No local toggle happens here; if the request fails, parseThreeLikeData calls
                // upThreeLikeData on these stored positions.
                mItemClickPosition = position
                mReplyPosition = replyPosition
                replyBean.id?.let {
                    mViewModel?.requestThreeLike(it, 2)
                }
            }

            // Same for a reply-level like: the stored position is used only by upTwoLikeData when
            // the request fails.
            override fun onItemTwoLikeClick(position: Int, bean: ZKCommentDetailsReplyBean) {
                mItemClickPosition = position
                bean.id?.let {
                    mViewModel?.requestTwoLike(it, 2)
                }
            }
        })
        bottomInputView?.setKeyboardListener(
            this,
            object : ZKBottomInputEmojiView.InputClickListener {

                override fun hideSoftKeyboard() {
                    // Hiding the keyboard drops any pending reply target, so the next send goes to
                    // the review itself.
                    replyType = 0
                }

                override fun sendContent(content: String) {
                    // The call depends on which setter ran last: setTwoComment sets 1 and
                    // setThreeComment sets 2; replyId is set in both cases before the keyboard
                    // opens.
                    when (replyType) {
                        0 -> {
                            commentId?.let {
                                mViewModel?.requestSendComment(this@ZKCommentDetailsActivity, it, content, 0, 0)
                            }

                        }
                        1 -> {
                            commentId?.let {
                                mViewModel?.requestSendTwoComment(this@ZKCommentDetailsActivity, it, content, replyId!!, 0)
                            }
                        }
                        2 -> {
                            commentId?.let {
                                mViewModel?.requestSendThreeComment(this@ZKCommentDetailsActivity, it, content, replyId!!, replyUId!!)
                            }
                        }
                    }
                }
            })
        // Toggles the like locally before the request; if it fails, parseLikeData calls
        // upDetailsLikeData again to undo it, for example 5 unliked becomes 6 liked and then 5
        // again.
        bottomInputView?.getTvBottomCommentLike()?.setOnClickListener {
            // Nothing happens before the details arrive, because upDetailsLikeData dereferences
            // mDetailsBean with !!.
            if (mDetailsBean == null) {
                return@setOnClickListener
            }
            upDetailsLikeData()
            commentId?.let {
                mViewModel?.requestLike(it, 1)
            }
        }
    }

    private fun setDeleteComment(
        position: Int,
        replyPosition: Int,
        replyBean: Sub
    ) {
        mItemClickPosition = position
        mReplyPosition = replyPosition
        showDeleteDialog(replyBean.id, 3)
    }

    // Clears currentReplyBean so that parseTwoSendCommentData does not raise the count of a
    // sub-reply.
    private fun setTwoComment(bean: ZKCommentDetailsReplyBean) {
        ZKLog.i("setTwoComment() called with: bean = ${bean.nickname}")
        replyId = bean.id
        replyType = 1
        currentReplyBean = null
        bottomInputView?.switchToTextLayout(true, bean.nickname)
    }

    // replyId is the parent reply and replyUId is taken from the sub-reply's id; the input shows
    // the sub-reply's nickname.
    private fun setThreeComment(
        position: Int,
        replyPosition: Int,
        bean: ZKCommentDetailsReplyBean,
        replyBean: Sub
    ) {
        ZKLog.i("setThreeComment() called with: position = $position, replyPosition = $replyPosition, bean = ${bean.nickname}, replyBean = ${replyBean.nickname}")
        mItemClickPosition = position
        mReplyPosition = replyPosition
        replyId = bean.id
        replyUId = replyBean.id
        replyType = 2
        currentReplyBean = replyBean
        bottomInputView?.switchToTextLayout(true, replyBean.nickname)
    }

    // The avatar only logs; the text and count both start a reply to this reply.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        mItemClickPosition = position
        val item = adapter.getItem(position)
        val bean = item as ZKCommentDetailsReplyBean
        when (view.id) {
            R.id.ivCommentAvatar -> {
                ZKLog.d("头像")
            }

            R.id.ivCommentMore -> {
                //三点动作
                showDeleteDialog(bean.id, 2)
            }

            R.id.tvComment -> {
                setTwoComment(bean)
            }

            R.id.tvCommentCount -> {
                setTwoComment(bean)
            }
        }
    }

    // Long press offers deletion only when logged in; returning false otherwise leaves the event
    // unconsumed.
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        if (ZKUserInfoBean.isLogin()) {
            mItemClickPosition = position
            val item = adapter.getItem(position)
            showDeleteDialog((item as ZKCommentDetailsReplyBean).id, 2)
            return true
        }
        return false
    }

    // The lambda runs from the dialog; type 1 deletes the review, 2 a reply and 3 a sub-reply, and
    // a null id or any other type sends nothing.
    fun showDeleteDialog(id: Int?, type: Int?) {
        ZKDialogUtils.showCommentDeleteDialog(this) {
            when (type) {
                1 -> {
                    id?.let {
                        mViewModel?.requestDeleteReviews(it)
                    }
                }
                2 -> {
                    id?.let {
                        mViewModel?.requestDeleteTwoComment(it)
                    }
                }
                3 -> {
                    id?.let {
                        mViewModel?.requestDeleteThreeComment(it)
                    }
                }
            }
        }

    }

    // The error lambda undoes the toggle made on tap and shows the server message; success needs
    // no further change.
    private fun parseLikeData(resultState: HttpResultState<Any>) {
        parseState(this, resultState, {
            upDetailsLikeData()
            ZKXToastUtils.show(it.errorMsg)
        }) {
        }
    }

    // On failure, toggles the reply at mItemClickPosition and shows the server message.
    private fun parseTwoLikeData(resultState: HttpResultState<Any>) {
        parseState(this, resultState, {
            upTwoLikeData()
            ZKXToastUtils.show(it.errorMsg)
        }) {
        }
    }

    // On failure, toggles the sub-reply at the stored positions; on success, shows a toast.
    private fun parseThreeLikeData(resultState: HttpResultState<Any>) {
        parseState(this, resultState, {
            upThreeLikeData()
            ZKXToastUtils.show(it.errorMsg)
        }) {
            ZKXToastUtils.show("点赞成功")
        }
    }

    // Flips both fields, for example liked with 7 becomes unliked with 6; after the flip isLike is
    // a plain Boolean, so the !! below holds.
    private fun upDetailsLikeData() {
        mDetailsBean!!.likeNum = if (mDetailsBean!!.isLike == true) {
            mDetailsBean!!.likeNum - 1
        } else {
            mDetailsBean!!.likeNum + 1
        }
        mDetailsBean?.let {
            it.isLike = !(it.isLike == true)
        }
        bottomInputView?.setTvBottomCommentLike(mDetailsBean?.isLike!!, "${mDetailsBean?.likeNum}")
    }

    private fun upTwoLikeData() {
        // The bounds check skips the update when the stored position is no longer in the list.
        if (mItemClickPosition < mCommentDetailsAdapter.data.size) {
            val data = mCommentDetailsAdapter.data[mItemClickPosition]
            data?.let {
                val likeNum: Int = if (it.isLike == true) {
                    it.likeNum!! - 1
                } else {
                    it.likeNum!! + 1
                }
                it.likeNum = likeNum
                it.isLike = !(it.isLike == true)
            }
            mCommentDetailsAdapter.notifyItemChanged(mItemClickPosition)
        }
    }

    private fun upThreeLikeData() {
        if (mItemClickPosition < mCommentDetailsAdapter.data.size) {
            val data = mCommentDetailsAdapter.data[mItemClickPosition]
            data.sub.let {
                // The sub list may be null, empty or shorter than the stored index; in those cases
                // only the row refresh runs.
                if (it != null && it.size > 0 && mReplyPosition < it.size) {
                    val item = it[mReplyPosition]
                    item?.let {
                        val likeNum: Int = if (it.isLike == true) {
                            it.likeNum!! - 1
                        } else {
                            it.likeNum!! + 1
                        }
                        it.likeNum = likeNum
                    }
                    item?.let {
                        it.isLike = !(it.isLike == true)
                    }
                }
            }
            mCommentDetailsAdapter.notifyItemChanged(mItemClickPosition)
        }
    }

    // Once the review is deleted, the screen closes.
    private fun parseDeleteData(resultState: HttpResultState<Any>) {
        parseState(this, resultState, ParseDeleteDataErrorHandler) {
            finish()
        }
    }

    // A removed reply takes its own sub-replies with it, so the review total drops by replyNum
    // plus one; for example, 10 with a reply holding 3 becomes 6.
    private fun parseTwoDeleteData(resultState: HttpResultState<Any>) {
        parseState(this, resultState, ParseTwoDeleteErrorHandler) {
            if (mItemClickPosition < mCommentDetailsAdapter.data.size) {
                val item = mCommentDetailsAdapter.data[mItemClickPosition]
                val sum = item?.replyNum ?: 0
                mCommentDetailsAdapter.removeAt(mItemClickPosition)
                mDetailsBean?.apply {
                    mDetailsBean?.replyNum = mDetailsBean?.replyNum!! - (sum + 1)
                }
                updateComment()
                ZKXToastUtils.show("删除成功")

            }

        }
    }

    // Removes one sub-reply and lowers both the parent reply's count and the review total by one.
    private fun parseThreeDeleteData(resultState: HttpResultState<Any>) {
        parseState(this, resultState, ParseThreeDeleteErrorHandler) {
            if (mItemClickPosition < mCommentDetailsAdapter.data.size) {
                val data = mCommentDetailsAdapter.data[mItemClickPosition]
                data.sub.let {
                    if (it != null && it.size > 0 && mReplyPosition < it.size) {
                        it.removeAt(mReplyPosition)
                    }
                }
                data?.let {
                    it.replyNum = it.replyNum?.minus(1)
                }
                mDetailsBean?.apply {
                    mDetailsBean?.replyNum = mDetailsBean?.replyNum!! - 1
                }
                updateComment()
                mCommentDetailsAdapter.notifyItemChanged(mItemClickPosition)
                ZKXToastUtils.show("删除成功")
            }
        }
    }

    private fun parseSendCommentData(resultState: HttpResultState<ZKCommentDetailsReplyBean>) {
        parseState(this, resultState, ParseSendCommentErrorHandler) {
            // On an empty list, the status goes to content and then to no-more, so the footer
            // shows instead of the empty view.
            if (mCommentDetailsAdapter.data.isEmpty()) {
                rvComment.setStatus(CommonRecyclerView.STATUS_CONTENT)
                rvComment.setStatus(CommonRecyclerView.STATUS_NO_MORE)
            }
            rvComment.rlvData.scrollToPosition(0)
            // The new reply is put first, matching the scroll to the top just before.
            mCommentDetailsAdapter.addData(0, it)
            commentInc()
            ZKXToastUtils.show("评论成功")
        }
    }

    // The new sub-reply is put at the front of the parent's sub list, which is created first when
    // null, and the parent's replyNum rises by one.
    private fun parseTwoSendCommentData(resultState: HttpResultState<Sub>) {
        parseState(this, resultState, ParseTwoSendCommentErrorHandler) {
            val parentItem: ZKCommentDetailsReplyBean? = mCommentDetailsAdapter.data?.get(mItemClickPosition)
            if (parentItem?.sub == null) {
                parentItem?.sub = ArrayList()
            }
            parentItem?.sub?.add(0, it)
            parentItem?.replyNum = parentItem?.replyNum?.plus(1)
            // For a type 2 reply, the answered sub-reply's count also rises, treating null as 0.
            currentReplyBean?.let {
                it.replyNum = (it.replyNum ?: 0) + 1
            }
            commentInc()
            mCommentDetailsAdapter.notifyItemChanged(mItemClickPosition)
            rvComment.rlvData.smoothScrollToPosition(mItemClickPosition)
            currentReplyBean = null
            ZKXToastUtils.show("评论成功")
        }
    }

    // Raises the review total by one and refreshes the bar; does nothing before details load.
    private fun commentInc() {
        mDetailsBean?.let {
            it.replyNum = it.replyNum + 1
            updateComment()
        }
    }

    // Shows 0 until details are loaded.
    private fun updateComment() {
        val number = mDetailsBean?.replyNum ?: 0
        bottomInputView?.setTvBottomCommentCount(number.toString())
    }

    // While the keyboard is open, a touch-down above the input bar hides it and is consumed; for
    // example, with the bar at y 1500, a touch at 800 never reaches the views, while one at 1600
    // goes on normally.
    override fun dispatchTouchEvent(ev: MotionEvent) :Boolean{
        if(ev.action == MotionEvent.ACTION_DOWN){
            if(bottomInputView.isKeyboardStateShow()){
                val y = bottomInputView.y
                //全屏点击不响应事件的区域的限制
                if (ev.y < y) {
                    bottomInputView.hideSoftKeyboard()
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
