/*
 * Binds one row of the "play" game list. It loads the logo, fills the icon and text tags, name and
 * description, shows the amount label and its spacer only when maxAmount is positive, and hands
 * the bean to the download view as its parameter provider. It then picks a background from the
 * row's place in the list: a rounded top for index 0, a rounded bottom for the adapter's last
 * position (which also gets a 10 dp bottom margin), and plain white otherwise.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGamePlayBean
import com.zk.gamebox.home.ui.widget.TagWrapperView
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView

/**
 * 文件描述：首页-我要玩
 *
 */
class ZKGamePlayItemBinder : QuickItemBinder<ZKGamePlayBean>() {

    override fun getLayoutId(): Int {
        return R.layout.item_home_game_play
    }

    override fun convert(holder: BaseViewHolder, data: ZKGamePlayBean) {
        val itemView = holder.itemView

        ZKImageLoaderUtil.getInstance().loadNormal(data.logo, itemView.context, itemView.findViewById(R.id.ivAppIcon))
        itemView.findViewById<TagWrapperView>(R.id.tagIcon).addIcons(data.icon)
        itemView.findViewById<TagWrapperView>(R.id.tagGameType).addTexts(data.tags, R.drawable.home_shape_bg_ededed_corners_4)
        itemView.findViewById<TextView>(R.id.tvAppName).text = data.name
        itemView.findViewById<TextView>(R.id.tvGameDesc).text = data.introduce

        // tvMoney and vSpace share one visibility, so maxAmount 0 hides both and no empty amount
        // slot remains.
        val invisible = if (data.maxAmount > 0) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.tvMoney).visibility = invisible
        itemView.findViewById<TextView>(R.id.vSpace).visibility = invisible

        itemView.findViewById<TextView>(R.id.tvMoney).text = data.getMaxAmountValue()
        itemView.findViewById<ZKDownloadView>(R.id.downloadView).setDownloadParamsProvider(data)

        // The margin is reset to 0 on every bind, and every branch below sets a background, so a
        // recycled view that was last shown as the final row does not keep its rounded bottom or
        // extra margin.
        var marginBottom = 0
        when {
            //第一条数据
            data.index == 0 -> {
                itemView.setBackgroundResource(R.drawable.home_shape_bg_top_corners_ffffff_10)
            }
            //最后一条数据
            holder.absoluteAdapterPosition == adapter.data.size - 1 -> {
                itemView.setBackgroundResource(R.drawable.home_shape_bg_bottom_corners_ffffff_10)
                marginBottom = ZKDpUtil.dp2px(10)
            }
            //中间数据
            else -> {
                itemView.setBackgroundResource(R.color.color_ffffff)
            }
        }

        // The cast assumes the parent supplies MarginLayoutParams; any other type throws
        // ClassCastException here.
        val layoutParams = itemView.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).run {
            bottomMargin = marginBottom
        }
    }
}
