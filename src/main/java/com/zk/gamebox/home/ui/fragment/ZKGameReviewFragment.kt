/*
 * Runs a game's review tab by first loading the rating summary and then, only when it reports
 * reviews, loading pages of reviews. The like and reply actions come from adapter callbacks, and
 * so do sort changes, which restart the whole load from the rating. Calls must go in a fixed
 * order: each rating success stores `mViewModel.gameRating` and resets paging, and a later
 * first-page review result puts that rating at the head of the list. The host activity gets
 * loading progress through `refreshStateCallback` and the rating total through
 * `onDisplayRatingCountCallback`.
 */
package com.zk.gamebox.home.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranerio.common.bean.ZKListWrapper
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.showToast
import com.dranerio.common.utils.visible
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.common.widget.statusview.ZKStatusView2
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameRating
import com.zk.gamebox.home.bean.ZKGameReview
import com.zk.gamebox.home.databinding.FragmentGameReviewBinding
import com.zk.gamebox.home.ui.activity.ZKCommentDetailsActivity
import com.zk.gamebox.home.ui.adapter.ZKGameReviewListAdapter
import com.zk.gamebox.home.ui.viewmodel.ZKGameReviewViewModel
import java.util.concurrent.CancellationException
import me.hgj.jetpackmvvm.base.fragment.ZKBaseVmDbFragment

/**
 * 游戏评论tab页
 *
 * @property gameId 游戏ID
 * @property refreshStateCallback 刷新状态回调
 */
class ZKGameReviewFragment() :
    ZKBaseVmDbFragment<ZKGameReviewViewModel, FragmentGameReviewBinding>() {
    /**
     * The game id is kept in the arguments, so a fragment that the system restores loads the same
     * game; its host sets the callbacks again.
     */
    constructor(gameId: Int, refreshStateCallback: RefreshStateCallback, onDisplayRatingCountCallback: (Int) -> Unit) : this() {
        arguments = bundleOf("gameId" to gameId)
        // Unlike `gameId`, the callbacks live only in these `lateinit` fields, so they must be
        // assigned before `getRating` or any observer touches them; otherwise Kotlin throws
        // `UninitializedPropertyAccessException`.
        this.refreshStateCallback = refreshStateCallback
        this.onDisplayRatingCountCallback = onDisplayRatingCountCallback
    }
    /**
     * The id is read from the arguments on every access; `requireArguments` throws if no bundle
     * was set, and `getInt` gives 0 when the key is absent.
     */
    private val gameId: Int get() = requireArguments().getInt("gameId")
    lateinit var refreshStateCallback: RefreshStateCallback
    lateinit var onDisplayRatingCountCallback: (Int) -> Unit

    /**
     * `lazy` waits until first access to read `mDatabind`, then keeps that binding for this
     * fragment instance.
     */
    private val binding: FragmentGameReviewBinding by lazy { mDatabind }

    internal val statusView: ZKStatusView2 by lazy { binding.statusView }

    private val list: CommonRecyclerView by lazy { binding.list }

    /**
     * Both the like and reply callbacks act only when the login check passes. A sort change stores
     * the new type and reruns `getRating`, so the reviews load again from page one.
     */
    private val adapter: ZKGameReviewListAdapter = ZKGameReviewListAdapter(
        likeClickCallback = {
            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                // Only one clicked review is remembered; a second like before the first result
                // arrives replaces it, and `observeLikeResult` updates whichever review is stored
                // here.
                review = it
                mViewModel.like(it.id, 1)
            }
        },
        replyClickCallback = {
            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                ZKCommentDetailsActivity.startActivity(it, requireContext(), true)
            }
        },
        onTypeChangCallback = {
            sortType = it
            getRating()
        })

    /** "点赞"操作的评论类 */
    private lateinit var review: ZKGameReview

    /** 当前选中排序方式，默认`LATEST` */
    private var sortType: Int = LATEST

    override fun layoutId(): Int = R.layout.fragment_game_review

    override fun initData(savedInstanceState: Bundle?) {
        // Pull-to-refresh is off. Further pages are loaded only through the request callback,
        // which receives the list's `currentPage`.
        list.refreshEnable = false
        list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        list.adapter = adapter
        list.showNoMoreDataFooter = true
        list.footerText = "暂无更多~"
        list.setOnRequestCallBack { currentPage ->
            mViewModel.getReviewList(gameId, sortType, currentPage)
        }

        // 计算顶部tab模块与评论模块之间的间隙，作为了statusView的高度
        val liBottom = requireActivity().findViewById<View>(R.id.liBottom)
        val tabArea = requireActivity().findViewById<View>(R.id.tabArea)
        if (liBottom != null && tabArea != null) {
            // Example: if `liBottom.top` is 900 and `tabArea.bottom` is 300, the space is 600. The
            // status view takes that height only when 600 is above the minimum, and otherwise
            // keeps its layout height.
            val space = liBottom.top - tabArea.bottom
            if (space > ZKStatusView2.getMinRequiredHeight(requireContext())) {
                statusView.layoutParams.apply {
                    height = space
                    // Assigning the params back makes the view request a new layout with the new
                    // height.
                    statusView.layoutParams = this
                }
            }
        }
    }

    /**
     * The first load waits until the tab first becomes visible, not until the fragment is created.
     */
    override fun onFirstVisible() {
        getRating()
    }

    fun onSelected() {
        // The first item is a `ZKGameRating` only after a first page has been shown with its
        // header. The radio group is looked up by id across the whole activity.
        if (adapter.data.isNotEmpty() && adapter.data[0] is ZKGameRating) {
            activity?.findViewById<RadioGroup>(R.id.radioGroup)?.check(R.id.latest)
        }
    }

    /**
     * 刷新接口
     */
    fun refresh() {
        getRating()
    }

    /** 点击刷新 */
    private fun getRating() {
        // 没数据时状态布局显示为"加载中"，有数据时刷新框loading...
        refreshStateCallback.onRefresh()
        // The status view's visibility stands in for "no reviews shown yet". While it is visible
        // it shows the loading state; once hidden, only the host's refresh indicator shows
        // progress.
        if (statusView.visibility == View.VISIBLE) {
            statusView.showLoading()
        }
        // The review list is not requested here; the rating observer requests it on success.
        mViewModel.getRating(gameId)
    }

    override fun createObserver() {
        observeRatingResult()
        observeReviewListResult()
        observeLikeResult()
    }

    /**
     * 游戏评分result
     */
    private fun observeRatingResult() {
        // This error handler serves both the Error state and a failed fallback. It tells the host
        // the refresh failed without a message, then shows a retry view or a toast. Retry reruns
        // the whole chain from the rating.
        mViewModel.ratingResult.observe(this) { result ->
            val e: (AppException) -> Unit = {
                refreshStateCallback.onRefreshFinish(false, null)

                if (statusView.visibility == View.VISIBLE) {
                    statusView.showError(it.errorMsg) { getRating() }
                } else {
                    it.errorMsg.showToast()
                }
            }

            when (result) {
                is HttpResultState.Loading -> {
                    showDialog(result.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    if (result.data != null) {
                        // The host gets the total before the empty/non-empty decision, so a count
                        // of 0 is also reported.
                        onDisplayRatingCountCallback((result.data as ZKGameRating).total)

                        // Cached here so later review pages can insert it as the list header.
                        mViewModel.gameRating = result.data as ZKGameRating

                        // With zero reviews, the empty view shows, the list is hidden, the refresh
                        // counts as successful and no list request is made.
                        if ((result.data as ZKGameRating).total == 0) {
                            statusView.showEmpty()

                            list.gone()

                            refreshStateCallback.onRefreshFinish(true, null)
                        } else {
                            // Resetting first makes `currentPage` the first page, so `isFirstPage`
                            // is true when this result arrives and the header is added again.
                            list.pageReset()
                            mViewModel.getReviewList(gameId, sortType, list.currentPage)
                        }
                    } else {
                        // With null data, a default `ZKGameRating` is built through its no-arg
                        // constructor and its default `total` picks the path. If construction
                        // throws, the error handler runs with `Error.UNKNOWN`.
                        try {
                            ((Class.forName(ZKGameRating::class.java.name).newInstance()) as ZKGameRating).apply {
                                onDisplayRatingCountCallback(total)

                                mViewModel.gameRating = this

                                if (total == 0) {
                                    statusView.showEmpty()

                                    list.gone()

                                    refreshStateCallback.onRefreshFinish(true, null)
                                } else {
                                    list.pageReset()
                                    mViewModel.getReviewList(gameId, sortType, list.currentPage)
                                }
                            }
                        } catch (ex: Exception) {
                            e(AppException(Error.UNKNOWN, ex))
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    e(result.error)
                }
            }
        }
    }

    /**
     * 评论列表result
     */
    private fun observeReviewListResult() {
        mViewModel.reviewListResult.observe(this) { result ->
            val e: (AppException) -> Unit = error@{
                // A cancelled request is dropped silently: the host is not notified and no view
                // changes.
                if (it.throwable is CancellationException) {
                    return@error
                }
                // Unlike the rating handler, this one passes the error message on to the host.
                refreshStateCallback.onRefreshFinish(false, it.errorMsg)

                if (statusView.visibility == View.VISIBLE) {
                    statusView.showError(it.errorMsg) { getRating() }
                } else {
                    it.errorMsg.showToast()
                }
            }

            when (result) {
                is HttpResultState.Loading -> {
                    showDialog(result.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    if (result.data != null) {
                        (result.data as ZKListWrapper<ZKGameReview>).let { data ->
                            refreshStateCallback.onRefreshFinish(true, null)
                            // After the first successful page the status view is hidden, so later
                            // `getRating` calls show only the host refresh indicator.
                            if (statusView.visibility == View.VISIBLE) {
                                statusView.hide()
                                list.visible()
                            }
                            // `Any` lets the rating header and the reviews share one list. For
                            // example, a first page of 10 rows gives 11 items with the rating at
                            // index 0, while page 2 adds just the 10 rows.
                            val lst: MutableList<Any> = mutableListOf()
                            // 仅第一页在列表头部加入评分项
                            if (list.isFirstPage) {
                                mViewModel.gameRating.apply {
                                    // The header carries the current sort so the adapter can show
                                    // which sort is selected.
                                    this.sortType = this@ZKGameReviewFragment.sortType
                                    lst.add(this)
                                }
                            }
                            // Null rows add nothing, so a first page may hold only the header.
                            data.rows?.let {
                                lst.addAll(it)
                            }
                            list.setListData(lst)

                            if (list.isFirstPage) {
                                // The list scrolls back to the top only for a first page, for
                                // example after a sort change; later pages keep their scroll
                                // position.
                                list.rlvData.scrollToPosition(0)
                            }
                        }
                    } else {
                        // This branch repeats the non-null path with a default `ZKListWrapper`, so
                        // its default `rows` decide what is added.
                        try {
                            ((Class.forName(ZKListWrapper::class.java.name).newInstance()) as ZKListWrapper<ZKGameReview>).let { data ->
                                refreshStateCallback.onRefreshFinish(true, null)
                                if (statusView.visibility == View.VISIBLE) {
                                    statusView.hide()
                                    list.visible()
                                }
                                val lst: MutableList<Any> = mutableListOf()
                                // 仅第一页在列表头部加入评分项
                                if (list.isFirstPage) {
                                    mViewModel.gameRating.apply {
                                        this.sortType = this@ZKGameReviewFragment.sortType
                                        lst.add(this)
                                    }
                                }
                                data.rows?.let {
                                    lst.addAll(it)
                                }
                                list.setListData(lst)

                                if (list.isFirstPage) {
                                    list.rlvData.scrollToPosition(0)
                                }
                            }
                        } catch (ex: Exception) {
                            e(AppException(Error.UNKNOWN, ex))
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    e(result.error)
                }
            }
        }
    }

    /**
     * 点赞结果
     */
    private fun observeLikeResult() {
        mViewModel.likeResult.observe(this) { result ->
            val e: (AppException) -> Unit = { it.errorMsg.showToast() }

            when (result) {
                is HttpResultState.Loading -> {
                    showDialog(result.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    // `is Any` is true exactly when the data is non-null.
                    if (result.data is Any) {
                        result.data?.run {
                            // Example: `isLike` false with 5 likes becomes true with 6, and true
                            // with 6 becomes false with 5.
                            review.isLike = !review.isLike

                            if (review.isLike) {
                                review.likeNum += 1
                            } else {
                                review.likeNum -= 1
                            }

                            // `indexOf` compares items with `equals` and gives -1 when no element
                            // matches the stored review; in that case nothing is redrawn.
                            adapter.data.indexOf(review).takeIf { it != -1 }?.let {
                                adapter.notifyItemChanged(it)
                            }
                        }
                    } else {
                        try {
                            (Class.forName(Any::class.java.name).newInstance() as Any).run {
                                review.isLike = !review.isLike

                                if (review.isLike) {
                                    review.likeNum += 1
                                } else {
                                    review.likeNum -= 1
                                }

                                adapter.data.indexOf(review).takeIf { it != -1 }?.let {
                                    adapter.notifyItemChanged(it)
                                }
                            }
                        } catch (ex: Exception) {
                            e(AppException(Error.UNKNOWN, ex))
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    e(result.error)
                }
            }
        }
    }

    /**
     * These are the `sortType` values passed to `getReviewList`.
     */
    companion object {
        /** 最新 */
        const val LATEST = 1

        /** 最热 */
        const val HOT = 2
    }
}
