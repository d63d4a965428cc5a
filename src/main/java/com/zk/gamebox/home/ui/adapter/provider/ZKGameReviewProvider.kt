/*
 * Renders one game review row of a mixed list under view type 1, showing the author avatar, name,
 * time, star rating, expandable text, like state and up to two reply previews. The reply list gets
 * a nested adapter once per view holder, and every later convert reuses it and only swaps its
 * data. Taps on the like area pass the review to likeClickCallback, and taps on the reply area
 * pass its id to replyClickCallback. Taps on the row or on any reply open ZKCommentDetailsActivity
 * for that review id.
 */
package com.zk.gamebox.home.ui.adapter.provider

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.imageloader.ZKImageLoadBuilder
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.format
import com.dranerio.common.widget.expandabletextview.ExpandableTextView
import com.dranerio.common.widget.expandabletextview.model.ExpandableStatusFix
import com.dranerio.common.widget.ratingbar.BaseRatingBar
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.provider.BaseItemProvider
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseDataBindingHolder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameReview
import com.zk.gamebox.home.databinding.ItemGameReviewReplyBinding
import com.zk.gamebox.home.ui.activity.ZKCommentDetailsActivity

class ZKGameReviewProvider(
    private val likeClickCallback: (ZKGameReview) -> Unit,
    private val replyClickCallback: (Int) -> Unit
) : BaseItemProvider<Any>() {

    override fun getLayoutId() = R.layout.provider_game_review

    override fun getItemViewType() = 1

    /**
     * This runs once when the holder is created, so each reply RecyclerView gets one data-binding
     * adapter. convert later casts that adapter and refills it instead of building a new one on
     * each bind.
     */
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        viewHolder.getView<RecyclerView>(R.id.replyList).adapter = object : BaseQuickAdapter<ZKGameReview, BaseDataBindingHolder<ItemGameReviewReplyBinding>>(R.layout.item_game_review_reply) {
            override fun convert(holder: BaseDataBindingHolder<ItemGameReviewReplyBinding>, item: ZKGameReview) {
                holder.dataBinding?.gameReview = item
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items handled here must be ZKGameReview, because any other type makes this cast throw.
        val review = item as ZKGameReview

        ZKImageLoaderUtil.getInstance().loadNormal(
            ZKImageLoadBuilder()
                .load(review.headImgUrl)
                .with(context)
                .error(R.drawable.common_bg_network_error)
                .imgView(helper.getView<ImageView>(R.id.avatar))
        )

        helper.setText(R.id.name,review.nickname)
            .setText(R.id.time,"发布于" + review.pubTime)
            .setText(R.id.replyCount, format(review.replyNum))
            .setText(R.id.likeCount, format(review.likeNum))
            .setText(R.id.totalReplayCount, "全部${format(review.replyNum)}条回复")

        // The stored rating is halved before it is shown on the bar. For example, a rating of 8
        // shows as 4 stars.
        helper.getView<BaseRatingBar>(R.id.ratingBar).setRating((review.rating / 2).toFloat())
        helper.setTextColor(R.id.likeCount, context.getColor(if (review.isLike) R.color.color_f35a06 else R.color.color_333333))
        helper.setImageResource(R.id.iconLike, if (review.isLike) R.drawable.ic_vector_like_filled else R.drawable.ic_vector_like_outlined)

        helper.getView<ExpandableTextView>(R.id.review).run {
            // The same item must also implement ExpandableStatusFix, otherwise this cast throws.
            bind(item as ExpandableStatusFix)
            setContent(review.content)
        }

        // The divider appears as soon as there is any reply. The "all replies" link appears only
        // when there are more replies than the two previewed, so 3 replies show it and 2 do not.
        helper.setVisible(R.id.divider, review.replyNum != 0)
            .setVisible(R.id.totalReplayCount, review.replyNum > 2)

        val data = review.sub?.rows ?: emptyList()
        // Only the first two sub rows are previewed. A null sub gives an empty list, which clears
        // any replies left over from a recycled row.
        val showData = if (data.size > 2) data.subList(0, 2) else data
        val replyAdapter = helper.getView<RecyclerView>(R.id.replyList).adapter
            as BaseQuickAdapter<ZKGameReview, BaseDataBindingHolder<ItemGameReviewReplyBinding>>
        replyAdapter.setList(showData)

        helper.getView<View>(R.id.likeClickArea).setOnClickListener {
            likeClickCallback(review)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        helper.getView<View>(R.id.replyClickArea).setOnClickListener {
            replyClickCallback.invoke(review.id)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        helper.itemView.setOnClickListener {
            ZKCommentDetailsActivity.startActivity(review.id,context)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Tapping any previewed reply opens the parent review's details, the same as tapping the
        // row itself.
        replyAdapter.setOnItemClickListener { _, _, _ ->
            ZKCommentDetailsActivity.startActivity(review.id,context)
        }
    }

}
