/*
 * Binds a recommended-game card: logo, name and icon tags, an amount badge shown only when
 * maxAmount is positive, white-text tags, description and the download provider. The logo URL is
 * loaded twice, once into the icon and once through ZKGlideImageLoader into the ivBg background.
 * The background's image matrix is then shifted 40 dp upward.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.graphics.Matrix
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dranerio.common.imageloader.ZKGlideImageLoader
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.widget.RoundImageView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameRecommendBean
import com.zk.gamebox.home.ui.widget.TagWrapperView
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView

/**
 * 文件描述：运营推荐游戏
 *
 */
class ZKGameRecommendItemBinder : QuickItemBinder<ZKGameRecommendBean>() {

    override fun getLayoutId(): Int {
        return R.layout.item_home_game_recommend
    }

    override fun convert(holder: BaseViewHolder, data: ZKGameRecommendBean) {
        val itemView = holder.itemView

        ZKImageLoaderUtil.getInstance().loadNormal(data.logo, itemView.context, itemView.findViewById(R.id.ivAppIcon))
        itemView.findViewById<TextView>(R.id.tvAppName).text = data.name
        itemView.findViewById<TagWrapperView>(R.id.tagIcon).addIcons(data.icon)

        // The whole flMoney container is hidden rather than just the text. tvMoney is still filled
        // below, so a later rebind only has to flip this visibility.
        val invisible = if (data.maxAmount > 0) View.VISIBLE else View.GONE
        itemView.findViewById<FrameLayout>(R.id.flMoney).visibility = invisible
        itemView.findViewById<TextView>(R.id.tvMoney).text = data.getMaxAmountValue()

        ZKGlideImageLoader().loadNormal(itemView.context, itemView.findViewById(R.id.ivBg), data.logo)
        itemView.findViewById<TagWrapperView>(R.id.tagGameType).addTexts(data.tags, textColor = R.color.color_ffffff)
        itemView.findViewById<TextView>(R.id.tvGameDesc).text = data.introduce
        itemView.findViewById<ZKDownloadView>(R.id.downloadView).setDownloadParamsProvider(data)

        // A fresh Matrix is built on every bind, so the 40 dp upward shift never adds up on a
        // recycled view. For example, if dp2px(40) returns 120, the image is drawn starting at y =
        // -120.
        val matrix = Matrix()
        matrix.postTranslate(0f, -ZKDpUtil.dp2px(40).toFloat())
        itemView.findViewById<RoundImageView>(R.id.ivBg).imageMatrix = matrix
    }
}
