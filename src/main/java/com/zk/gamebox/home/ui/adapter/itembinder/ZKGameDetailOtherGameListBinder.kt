/*
 * Binds one entry in the game-detail page's list of other games. The entry shows the game's logo
 * with all corners rounded and its name below it.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.dranerio.common.imageloader.ZKImageCornerType
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameDetailGameBean

class ZKGameDetailOtherGameListBinder : QuickItemBinder<ZKGameDetailGameBean>() {

    override fun getLayoutId(): Int = R.layout.item_home_game_detail_other_game_list

    override fun convert(holder: BaseViewHolder, data: ZKGameDetailGameBean) {
        // The corner radius is 10dp, converted to pixels with the binder's context.
        // ZKImageCornerType.ALL applies that radius to all four corners.
        ZKImageLoaderUtil.getInstance().loadCorners(data.logo, context, holder.itemView.findViewById<ShapeableImageView>(R.id.ivDownloadIcon), ZKImageCornerType.ALL, ZKScreenUtils.dp2px(context, 10f))
        holder.itemView.findViewById<TextView>(R.id.tvAppName).text = data.name
    }
}
