/*
 * Binds each reply (Sub) into one list row: avatar, name, time, reply and like counts, an author
 * badge, and a more button shown only on the logged-in user's own replies. Reply text that has an
 * @user gets a coloured span over the mention. Every tap or long press is passed to the one
 * listener set through setOnItemReplyClickListener. A like tap also flips the item's like state
 * and count in place. setLike then redraws the like view from the item, both at bind time and
 * after each toggle.
 */
package com.zk.gamebox.home.ui.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.imageloader.ZKImageLoadBuilder
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.widget.RoundImageView
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.Sub

class ZKCommentDetailsReplyAdapter :
    BaseQuickAdapter<Sub, BaseViewHolder>(R.layout.item_item_comment_reply) {

    interface OnItemReplyClickListener {
        fun onItemReplyUserClick(replyPosition: Int, bean: Sub)
        fun onItemReplyLikeClick(replyPosition: Int, bean: Sub)
        fun onItemReplyCommentLongClick(replyPosition: Int, bean: Sub)
        fun onItemReplyDeleteClick(replyPosition: Int, bean: Sub)
    }

    /**
     * Null until setOnItemReplyClickListener is called, and every callback is invoked with ?., so
     * taps before that are silently dropped.
     */
    private var mOnItemReplyClickListener: OnItemReplyClickListener? = null

    override fun convert(holder: BaseViewHolder, item: Sub) {
        // 评论用户头像
        ZKImageLoaderUtil.getInstance().loadNormal(
            ZKImageLoadBuilder()
                .load(item.headImgUrl)
                .with(context)
                .placeHolder(R.mipmap.ic_avatar_default)
                .error(R.drawable.common_bg_network_error)
                .imgView(holder.itemView.findViewById<RoundImageView>(R.id.ivReplyAvatar))
        )
        // 评论用户昵称
        holder.setText(R.id.tvReplyName, item.nickname)
            // 评论时间
            .setText(R.id.tvReplyTime, item.pubTime)
            // 评论数量
            .setText(R.id.tvReplyCount, item.replyNum.toString())
            // 点赞数量
            .setText(R.id.tvReplyLike, item.likeNum.toString())

        // 是否是归属用户本人
        if (item.IsMe == true) {
            // setGone(false) shows the badge; a null IsMe counts as not the owner and hides it.
            holder.setGone(R.id.tvReplyAuthor, false)
        } else {
            holder.setGone(R.id.tvReplyAuthor, true)
        }

        // 是否是当前用户自己评论，true--主动展示删除按钮
        if (item.uid == ZKUserInfoBean.getLoginBean()?.uid) {
            holder.setGone(R.id.ivReplyMore, false)
        } else {
            holder.setGone(R.id.ivReplyMore, true)
        }

        setReplyUserContent(item, holder.getView(R.id.tvReplyComment))

        holder.itemView.findViewById<RoundImageView>(R.id.ivReplyAvatar).setOnClickListener {
        }

        holder.itemView.findViewById<ImageView>(R.id.ivReplyMore).setOnClickListener {
            // 展示二级菜单
            mOnItemReplyClickListener?.onItemReplyDeleteClick(holder.layoutPosition, item)
        }

        holder.itemView.findViewById<TextView>(R.id.tvReplyComment).setOnClickListener {
            // 发表回复用户
            mOnItemReplyClickListener?.onItemReplyUserClick(holder.layoutPosition, item)
        }

        holder.itemView.findViewById<TextView>(R.id.tvReplyComment).setOnLongClickListener {
            // 展示二级菜单
            mOnItemReplyClickListener?.onItemReplyCommentLongClick(holder.layoutPosition, item)
            // Returning true consumes the long press, so the click listener above does not
            // also run when the finger lifts.
            true
        }

        holder.itemView.findViewById<TextView>(R.id.tvReplyCount).setOnClickListener {
            // 发表回复用户
            mOnItemReplyClickListener?.onItemReplyUserClick(holder.layoutPosition, item)
        }

        holder.itemView.findViewById<TextView>(R.id.tvReplyLike).setOnClickListener {
            // The listener runs before the local toggle below, so it sees the item's old isLike
            // and likeNum values.
            mOnItemReplyClickListener?.onItemReplyLikeClick(holder.layoutPosition, item)
            // 点赞（取消赞）
            if (item.isLike == true) {
                // likeNum must be non-null here, or the !! throws; the count moves by exactly one
                // in either direction.
                item.likeNum = item.likeNum!! - 1
            } else {
                item.likeNum = item.likeNum!! + 1
            }
            // A null isLike is treated as not liked, so the first tap always sets it to true.
            item.isLike = item.isLike != true
            // 设置点赞（取消赞）文案和状态
            setLike(holder, item)
        }
        // 设置点赞（取消赞）文案和状态
        setLike(holder, item)
    }

    private fun setReplyUserContent(bean: Sub, tvComment: TextView) {
        if (bean.atUser == null) {
            tvComment.text = bean.content
        } else {
            // 添加点击 超链接
            val userName = bean.atUser?.nickname
            // With nickname "Tom" and content "hi", the text is 回复@Tom:hi and the span below runs
            // from index 2 to 3+4=7, covering "@Tom:".
            val text = "回复@" + userName + ":" + bean.content
            val spanText: Spannable = SpannableStringBuilder(text)
            val span: ClickableSpan = object : ClickableSpan() {
                override fun onClick(tv: View) {
                }

                // super is not called, so the default underline is skipped and only the colour is
                // applied.
                override fun updateDrawState(ds: TextPaint) { //设置文字颜色
                    ds.color = Color.parseColor("#4D6BC2")
                }
            }
            // If the nickname is null, no span is set and the text stays plain.
            userName?.length?.let {
                spanText.setSpan(span, 2, it + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvComment.text = spanText
            // Without this movement method the TextView does not deliver taps to the
            // ClickableSpan.
            tvComment.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * 设置点赞（取消赞）文案和状态
     * @param holder BaseViewHolder   holder new 出来的
     * @param item Sub                评论每项的对象
     */
    private fun setLike(holder: BaseViewHolder, item: Sub) {
        val tvReplyLike = holder.getView<TextView>(R.id.tvReplyLike)
        // The count comes from the item, so a toggle must update likeNum before this call.
        tvReplyLike.text = item.likeNum.toString()
        if (item.isLike == true) {
            val openSource = ContextCompat.getDrawable(
                context,
                R.drawable.home_comment_like
            )
            if (openSource != null) {
                // setCompoundDrawables uses the drawable's bounds as they are, so without these
                // the icon would be drawn at zero size.
                openSource.setBounds(
                    0,
                    0,
                    openSource.intrinsicWidth,
                    openSource.intrinsicHeight
                )
            }
            // The icon goes on the left of the count text; the other three sides are cleared.
            tvReplyLike.setCompoundDrawables(openSource, null, null, null)
            tvReplyLike.setTextColor(ContextCompat.getColor(context, R.color.color_f95231))
        } else {
            // 取消赞
            val openSource = ContextCompat.getDrawable(
                context,
                R.drawable.home_comment_like_normal
            )
            if (openSource != null) {
                openSource.setBounds(
                    0,
                    0,
                    openSource.intrinsicWidth,
                    openSource.intrinsicHeight
                )
            }
            tvReplyLike.setCompoundDrawables(openSource, null, null, null)
            tvReplyLike.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        }
    }

    /**
     * Passing null removes the listener, after which all row taps are ignored.
     */
    fun setOnItemReplyClickListener(listener: OnItemReplyClickListener?) {
        this.mOnItemReplyClickListener = listener
    }
}
