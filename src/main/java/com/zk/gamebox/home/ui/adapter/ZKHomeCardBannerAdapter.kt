/*
 * Binds each card of the home card-over banner to a recommendation bean that is either a game or
 * an activity. Game cards show the cover, logo, name, first activity tag and score. Activity cards
 * show only the activity picture, and the game-only views are hidden. Tapping the card that is
 * already current opens its target through toActivity, and any tap also asks the banner to move to
 * the tapped card.
 */
package com.zk.gamebox.home.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.lihang.ShadowLayout
import com.dranerio.common.imageloader.ZKImageCornerType
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.setMaxText
import com.dranerio.common.utils.show
import com.dranerio.common.widget.ZKCardOverBannerView
import com.dranerio.common.widget.ZKFakeBoldTextView
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.util.singleClick
import com.zhpan.bannerview.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKHomeGameRecommendBean

/**
 * The banner is kept so that click handling can read its current position and data and change its
 * current item.
 */
open class ZKHomeCardBannerAdapter(var bannerView: ZKCardOverBannerView<ZKHomeGameRecommendBean>) :
    ZKCardOverBannerView.BaseCardOverBannerAdapter<ZKHomeGameRecommendBean>() {
    override fun bindData(holder: BaseViewHolder<ZKHomeGameRecommendBean>?, data: ZKHomeGameRecommendBean?, position: Int, pageSize: Int) {
        if (holder == null || data == null) return
        val root = holder.itemView


        // isGame drives every visibility toggle below, so a reused holder is reset for either kind
        // of card.
        val game = data.isGame

        root.findViewById<ImageView>(R.id.imGameLog).show(game)
        root.findViewById<TextView>(R.id.tvGameName).show(game)
        root.findViewById<RTextView>(R.id.tvGameTag).show(game)
        // The score and its label appear only for games whose score is non-empty.
        root.findViewById<ZKFakeBoldTextView>(R.id.tvScore).show(game && !TextUtils.isEmpty(data.score))
        root.findViewById<ImageView>(R.id.imMask).show(game)
        root.findViewById<ZKFakeBoldTextView>(R.id.tvStoreStr).show(game && !TextUtils.isEmpty(data.score))



        if (game) {
            ZKImageLoaderUtil.getInstance()
                .loadNormal(data.cover, root.context, root.findViewById(R.id.imCover))

            ZKImageLoaderUtil.getInstance()
                .loadCorners(data.logo, root.context, root.findViewById(R.id.imGameLog), ZKImageCornerType.ALL, ZKScreenUtils.dp2px(root.context, 6f))

            root.findViewById<TextView>(R.id.tvGameName).setMaxText(data.name, 8)

            // With no activity tags, the tag view is hidden and given empty text; otherwise it
            // gets only the first tag, passed with a limit of 10.
            root.findViewById<RTextView>(R.id.tvGameTag).show(!data.activityTags.isNullOrEmpty())
            root.findViewById<RTextView>(R.id.tvGameTag).setMaxText(
                if (data.activityTags.isNullOrEmpty()) {
                    ""
                } else {
                    data.activityTags[0]
                }, 10
            )

            root.findViewById<ZKFakeBoldTextView>(R.id.tvScore).text = data.score
        } else {
            ZKImageLoaderUtil.getInstance()
                .loadNormal(data.activityPic, root.context, root.findViewById(R.id.imCover))
        }

        root.findViewById<ShadowLayout>(R.id.cardView).singleClick {
            // The tapped holder's absolute adapter position is compared with the banner's current
            // original position. Only a match opens the target, so a tap on any other card just
            // asks the banner to move to it.
            if (holder.absoluteAdapterPosition == bannerView.getCurrentOriginalPosition()) {
                toActivity(bannerView.data[position] as ZKHomeGameRecommendBean)
            }
            bannerView.setCurrentItemForOriginalPotion(holder.absoluteAdapterPosition, true)
        }

    }


    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_card_view
    }

    /**
     * A game bean opens the game detail screen with its id as a string and its name. Any other
     * bean goes to columnJumpActivity with its page id, type and link. A null bean does nothing.
     */
    fun toActivity(bean: ZKHomeGameRecommendBean?) {
        if (bean == null) return
        if (bean.isGame) {
            ZKActivityTools.toGameDetailActivity(bean.gameId.toString(), bean.name)
        } else {
            ZKActivityTools.columnJumpActivity(
                bean.activityPageId,
                bean.activityType,
                bean.activityLink
            )
        }
    }

}
