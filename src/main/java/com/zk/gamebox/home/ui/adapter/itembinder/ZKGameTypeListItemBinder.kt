/*
 * Binds a plain game list row: icon tags, logo, text tags and name, plus a gift description line
 * and split view that appear only for items with an amount or a gift. The download view gets a
 * fixed label and then the bean as its parameter provider.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.view.View
import android.widget.TextView
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameBean
import com.zk.gamebox.home.ui.widget.TagWrapperView
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView

/**
 * 游戏列表 `ItemBinder`
 *
 */
class ZKGameTypeListItemBinder : QuickItemBinder<ZKGameBean>() {
    override fun getLayoutId(): Int {
        return R.layout.item_home_game_type_list
    }

    override fun convert(holder: BaseViewHolder, data: ZKGameBean) {
        val itemView = holder.itemView

        itemView.findViewById<TagWrapperView>(R.id.tagIcon).addIcons(data.icon)
        ZKImageLoaderUtil.getInstance().loadNormal(data.logo, itemView.context, itemView.findViewById(R.id.ivAppIcon))
        itemView.findViewById<TagWrapperView>(R.id.tagText).addTexts(data.tags, R.drawable.home_shape_bg_ededed_corners_4)
        itemView.findViewById<TextView>(R.id.tvAppName).text = data.name

        // Either condition alone is enough. maxAmount 0 with isGift 1 still shows the line, and
        // only maxAmount 0 together with any isGift other than 1 hides both tvGiftDesc and vSplit.
        val visibility = if (data.maxAmount > 0 || data.isGift == 1) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.tvGiftDesc).visibility = visibility
        itemView.findViewById<TextView>(R.id.tvGiftDesc).text = data.getGiftDescForType()
        itemView.findViewById<View>(R.id.vSplit).visibility = visibility
        // The label is written on every bind, before the bean is attached as provider.
        itemView.findViewById<ZKDownloadView>(R.id.downloadView).setText("下载")
        itemView.findViewById<ZKDownloadView>(R.id.downloadView).setDownloadParamsProvider(data)
    }
}
