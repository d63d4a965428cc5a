/*
 * Binds a game to a category row. The card has two looks, and the binder-wide isChosen flag picks
 * between them. The chosen look shows a cover image, drops the divider, uses tighter bottom
 * padding, removes the score's right margin and puts tags on a white background. Activity tags are
 * drawn in a separate red-bordered tag strip, which is hidden when there are none.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.show
import com.dranerio.common.utils.visible
import com.dranerio.common.widget.RoundImageView
import com.dranerio.common.widget.ZKFakeBoldTextView
import com.dranerio.common.widget.ZKRatioImageView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.common.widget.roundview.RConstraintLayout
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameBean
import com.zk.gamebox.home.ui.widget.TagWrapperView

class ZKGameCategoryItemBinder : QuickItemBinder<ZKGameBean>() {

    override fun getLayoutId(): Int = R.layout.item_home_game_category

    /**
     * This is one flag for the whole binder instance, not for each item. Every row bound after it
     * changes uses the new look, and rows already on screen change only when they are bound again.
     */
    var isChosen = false
    override fun convert(holder: BaseViewHolder, bean: ZKGameBean) {
        val itemView = holder.itemView

        ZKImageLoaderUtil.getInstance().loadNormal(bean.logo, itemView.context, itemView.findViewById<RoundImageView>(R.id.ivAppIcon))
        // The cover is loaded only in the chosen look. In the other look it is hidden further
        // down, so no image is fetched for a view that is not visible.
        if (isChosen) {
            ZKImageLoaderUtil.getInstance().loadNormal(bean.cover, itemView.context, itemView.findViewById<ZKRatioImageView>(R.id.ivCover))
        }
        // The name is shortened by the shared helper with a limit of 8.
        itemView.findViewById<ZKFakeBoldTextView>(R.id.tvAppName).text = ZKStringUtil.getMaxString(bean.name, 8)
        // The divider shows only from the second row on, and only in the unchosen look. This means
        // no line appears above the first row.
        itemView.findViewById<View>(R.id.vSplit).show(holder.layoutPosition > 0 && !isChosen)
        itemView.findViewById<CardView>(R.id.cvCoverWrapper).show(isChosen)
        itemView.findViewById<ZKRatioImageView>(R.id.ivCover).show(isChosen)

        val rcLayoutView = itemView.findViewById<RConstraintLayout>(R.id.rcLayoutView)
        // Bottom padding is 8dp in the chosen look and 15dp otherwise.
        rcLayoutView.setPadding(0, 0, 0, if (isChosen) ZKDpUtil.dp2px(8) else ZKDpUtil.dp2px(15))

        val scoreLayout = itemView.findViewById<LinearLayout>(R.id.layoutScore)
        val scoreParams = scoreLayout.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is changed directly on the existing layout params object.
        scoreParams.rightMargin = if (isChosen) 0 else ZKDpUtil.dp2px(12)

        itemView.findViewById<TextView>(R.id.tvScoreView).text = bean.score
        // The score block is hidden when the helper returns an empty string for the score.
        itemView.findViewById<LinearLayout>(R.id.layoutScore).show(ZKStringUtil.get(bean.score).isNotEmpty())

        itemView.findViewById<TagWrapperView>(R.id.tagText).addTexts(bean.tags,
            if (isChosen) R.drawable.home_shape_bg_ffffff_corners_4 else R.drawable.home_shape_bg_corners_f2f2f2_4,
            textSize = 8, gravity = 2, horizontalSpace = 3f
        )
        val activityTag = bean.activityTags
        // The sale strip is hidden explicitly when the list is null or empty. Without this, a
        // recycled row would keep showing the previous game's activity tags.
        if (activityTag != null && activityTag.isNotEmpty()) {
            val tagSale = itemView.findViewById<TagWrapperView>(R.id.tagSale).also {
                it.visible()
            }
            tagSale.addTexts(activityTag,
                R.drawable.home_shape_bg_corners_border_e82e2e_4, R.color.color_e82e2e,
                textSize = 10, gravity = 1
            )
        } else {
            itemView.findViewById<TagWrapperView>(R.id.tagSale).show(false)
        }
    }
}
