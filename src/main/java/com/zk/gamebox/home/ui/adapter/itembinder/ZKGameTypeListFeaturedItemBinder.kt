/*
 * Binds a large-image game card. It sets the name and logo, shows the first entry of imgs as the
 * featured picture, fills the icon and text tags, and passes the bean to the download view as its
 * parameter provider.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.widget.ImageView
import android.widget.TextView
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameFeaturedBean
import com.zk.gamebox.home.ui.widget.TagWrapperView
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView

/**
 * 大图 `ItemBinder`
 *
 */
class ZKGameTypeListFeaturedItemBinder : QuickItemBinder<ZKGameFeaturedBean>() {
    override fun getLayoutId(): Int {
        return R.layout.item_home_game_type_list_featured
    }

    override fun convert(holder: BaseViewHolder, data: ZKGameFeaturedBean) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tvAppName).text = data.name
        ZKImageLoaderUtil.getInstance().loadNormal(data.logo, itemView.context, itemView.findViewById(R.id.ivAppIcon))
        // Only imgs[0] is shown. With an empty list the drawable is cleared instead, so a recycled
        // card does not keep the previous game's picture while this one has none.
        if (data.imgs.isNotEmpty()) {
            ZKImageLoaderUtil.getInstance().loadNormal(data.imgs[0], itemView.context, itemView.findViewById(R.id.ivFeatured))
        } else {
            itemView.findViewById<ImageView>(R.id.ivFeatured).setImageDrawable(null)
        }

        itemView.findViewById<TagWrapperView>(R.id.tagIcon).addIcons(data.icon)
        itemView.findViewById<TagWrapperView>(R.id.tagText).addTexts(data.tags, R.drawable.home_shape_bg_ededed_corners_4)
        itemView.findViewById<ZKDownloadView>(R.id.downloadView).setDownloadParamsProvider(data)
    }
}
