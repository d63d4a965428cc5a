/*
 * Binds each second-level comment row in a comment-details list: avatar, name, text, time, reply
 * and like counts, an author tag, a more icon and a nested list of Sub replies. Clicks from the
 * nested ZKCommentDetailsReplyAdapter and from the like button go to one
 * OnItemCommentClickListener. Each callback carries the outer row's current layout position and,
 * for replies, the reply's index in the nested list. The like button changes isLike and likeNum on
 * the bean itself and redraws through setLike before it notifies the listener. findItemByReplyId
 * turns a reply id into an outer index and an inner index, with -1 as the inner index for a
 * top-level match.
 */
package com.zk.gamebox.home.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.imageloader.ZKImageLoadBuilder
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.widget.RoundImageView
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.Sub
import com.zk.gamebox.home.bean.ZKCommentDetailsReplyBean

/**
 * Rows are inflated from item_comment_reply, and convert runs on every bind, so each piece of row
 * state below is set again whenever a holder is reused.
 */
class ZKCommentDetailsAdapter : BaseQuickAdapter<ZKCommentDetailsReplyBean, BaseViewHolder>(R.layout.item_comment_reply) {

    /**
     * 回复列表item点击监听器
     */
    var mOnItemCommentClickListener: OnItemCommentClickListener? = null

    /**
     * Each visibility branch sets both states explicitly because holders are recycled; otherwise a
     * view hidden for one item would stay hidden for the next item bound to the same holder.
     */
    override fun convert(holder: BaseViewHolder, item: ZKCommentDetailsReplyBean) {
        // 用户头像
        ZKImageLoaderUtil.getInstance()
            .loadNormal(
                ZKImageLoadBuilder().load(item.headImgUrl).with(context).placeHolder(R.mipmap.ic_avatar_default).error(R.drawable.common_bg_network_error)
                    .imgView(holder.itemView.findViewById<RoundImageView>(R.id.ivCommentAvatar))
            )

        // The tvCommentLike text set here is written again by setLike further down, together with
        // its icon and colour.
        holder.setText(R.id.tvName, item.nickname)
            .setText(R.id.tvComment, item.content)
            .setText(R.id.tvCommentTime, item.pubTime)
            .setText(R.id.tvCommentCount, item.replyNum.toString())
            .setText(R.id.tvCommentLike, item.likeNum.toString())

        // The author tag is shown only when IsMe is exactly true; a null IsMe hides it like false.
        if (item.IsMe == true) {
            holder.setGone(R.id.tvAuthor, false)
        } else {
            holder.setGone(R.id.tvAuthor, true)
        }

        //  只有当前用户才可删除二级评论
        if (item.uid == ZKUserInfoBean.getLoginBean()?.uid) {
            // The more icon is shown only when the reply's uid equals the logged-in uid; with no
            // login bean the right side is null, so the icon then shows only if item.uid is also
            // null.
            holder.setGone(R.id.ivCommentMore, false)
        } else {
            holder.setGone(R.id.ivCommentMore, true)
        }

        // 设置回复列表
        val replyRecyclerView = holder.getView<RecyclerView>(R.id.replyRecyclerView)
        // A new layout manager and nested adapter are created on every bind, so the nested list
        // never keeps the previous item's adapter; a non-null but empty sub still shows the list.
        if (item.sub != null) {
            replyRecyclerView.visibility = View.VISIBLE
            replyRecyclerView.layoutManager =
                LinearLayoutManager(context)
            val replyAdapter =
                ZKCommentDetailsReplyAdapter()
            replyRecyclerView.adapter = replyAdapter
            replyAdapter.setList(item.sub)

            // 回复列表item点击事件
            replyAdapter.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.data[position] as Sub
                if (mOnItemCommentClickListener != null) {
                    // layoutPosition is read when the click happens, not at bind time, so the
                    // index stays right after rows above are inserted or removed.
                    val parentPosition = holder.layoutPosition
                    mOnItemCommentClickListener?.onItemReplyUserClick(parentPosition, item, position, bean)
                }
            }
            //评论item长按事件
            replyAdapter.setOnItemLongClickListener { adapter, view, position ->
                val bean = adapter.data[position] as Sub
                if (mOnItemCommentClickListener != null) {
                    val parentPosition = holder.layoutPosition
                    mOnItemCommentClickListener?.onItemReplyCommentLongClick(parentPosition, item, position, bean)
                }
                // Returning true consumes the long press, so the row's click does not also run.
                true
            }

            // 回复列表事件
            replyAdapter.setOnItemReplyClickListener(object : ZKCommentDetailsReplyAdapter.OnItemReplyClickListener {
                // The four nested callbacks are relayed in the same way: the reply's own position
                // and Sub are passed on together with this row's position and bean.
                override fun onItemReplyUserClick(position: Int, bean: Sub) {
                    if (mOnItemCommentClickListener != null) {
                        val parentPosition = holder.layoutPosition
                        mOnItemCommentClickListener?.onItemReplyUserClick(parentPosition, item, position, bean)
                    }
                }

                override fun onItemReplyDeleteClick(position: Int, bean: Sub) {
                    if (mOnItemCommentClickListener != null) {
                        val parentPosition = holder.layoutPosition
                        mOnItemCommentClickListener?.onItemReplyDeleteClick(parentPosition, item, position, bean)
                    }
                }

                override fun onItemReplyCommentLongClick(position: Int, bean: Sub) {
                    if (mOnItemCommentClickListener != null) {
                        val parentPosition = holder.layoutPosition
                        mOnItemCommentClickListener?.onItemReplyCommentLongClick(parentPosition, item, position, bean)
                    }
                }

                override fun onItemReplyLikeClick(position: Int, bean: Sub) {
                    if (mOnItemCommentClickListener != null) {
                        val parentPosition = holder.layoutPosition
                        mOnItemCommentClickListener?.onItemReplyLikeClick(parentPosition, item, position, bean)
                    }
                }

            })
        } else {
            // With no sub list the nested RecyclerView is hidden and its old adapter and listeners
            // stay attached but unseen.
            replyRecyclerView.visibility = View.GONE
        }

        //点赞数、赞Icon的状态设置
        setLike(holder, item)
        //点赞的点击
        holder.itemView.findViewById<TextView>(R.id.tvCommentLike).setOnClickListener {
            // Example: likeNum 5 and isLike true become 4 and false; a second tap gives 5 and true
            // again. The state lives on the bean, so a later rebind shows the same values.
            item.likeNum = if (item.isLike == true) {
                item.likeNum!! - 1
            } else {
                item.likeNum!! + 1
            }
            item.isLike = item.isLike != true
            setLike(holder, item)
            if (mOnItemCommentClickListener != null) {
                mOnItemCommentClickListener?.onItemTwoLikeClick(holder.layoutPosition, item)
            }
            // Reports the click to the Sensors analytics SDK after the local update and the
            // listener callback.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    /**
     * 赞的Icon和赞的数量的值的设置
     */
    private fun setLike(holder: BaseViewHolder, item: ZKCommentDetailsReplyBean) {
        // Liked rows get the filled icon with color_f95231, and the others get the normal icon
        // with color_333333. setBounds is needed because setCompoundDrawables draws with the
        // drawable's current bounds, and without them the icon would not show.
        val likeTextView = holder.getView<TextView>(R.id.tvCommentLike)
        likeTextView.text = item.likeNum.toString()
        if (item.isLike == true) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.home_comment_like)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            likeTextView.setCompoundDrawables(drawable, null, null, null)
            likeTextView.setTextColor(ContextCompat.getColor(context, R.color.color_f95231))
        } else {
            val drawable = ContextCompat.getDrawable(context, R.drawable.home_comment_like_normal)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            likeTextView.setCompoundDrawables(drawable, null, null, null)
            likeTextView.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        }
    }

    /**
     * 设置监听器
     */
    fun setOnItemCommentClickListener(onItemCommentClickListener: OnItemCommentClickListener?) {
        // Does the same as assigning mOnItemCommentClickListener directly; passing null makes
        // every relay above skip its callback.
        mOnItemCommentClickListener = onItemCommentClickListener
    }

    /**
     * 回复列表item事件回调接口
     */
    interface OnItemCommentClickListener {
        //回复用户
        fun onItemReplyUserClick(position: Int, bean: ZKCommentDetailsReplyBean, replyPosition: Int, replyBean: Sub)

        //删除回复
        fun onItemReplyDeleteClick(
            position: Int, bean: ZKCommentDetailsReplyBean, replyPosition: Int,
            replyBean: Sub
        )

        //评论长按
        fun onItemReplyCommentLongClick(
            position: Int, bean: ZKCommentDetailsReplyBean,
            replyPosition: Int, replyBean: Sub
        )

        //二级评论点赞
        fun onItemReplyLikeClick(
            position: Int, bean: ZKCommentDetailsReplyBean, replyPosition: Int,
            replyBean: Sub
        )

        //点赞
        fun onItemTwoLikeClick(position: Int, bean: ZKCommentDetailsReplyBean)
    }

    /**
     * 通过replyId找到回复所在列表的位置
     */
    fun findItemByReplyId(replyId: Int, result: (Int, Int) -> Unit) {
        // With an empty list the method returns without calling result.
        if (data.isNotEmpty()) {
            val index = data.indexOfFirst {
                it.id == replyId
            }

            // A top-level match wins and reports (index, -1). Otherwise every item's sub is
            // searched; for example, an id at data[2].sub[1] reports (2, 1). If nothing matches,
            // result is never called. The loop does not stop early, so result runs once for each
            // item whose sub contains the id.
            if (index == -1) {
                for (i in 0..data.size - 1) {
                    val item: ZKCommentDetailsReplyBean = data[i]
                    if (!item.sub.isNullOrEmpty()) {
                        val item2Index = item.sub!!.indexOfFirst {
                            it.id == replyId
                        }
                        if (item2Index != -1) {
                            result(i, item2Index)
                        }
                    }
                }
            } else {
                result(index, -1)
            }
        }
    }


}
