/*
 * Binds a section title into tvHotGame. The layout is fixed per binder instance by the itemType
 * passed to the constructor, so both layouts must contain tvHotGame.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.widget.TextView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameTitleBean

/**
 * 游戏列表标题 `ItemBinder`
 *
 */
class ZKGameTitleItemBinder(var itemType: Int = GAME_TITLE_TYPE_NORMAL) : QuickItemBinder<ZKGameTitleBean>() {

    companion object {

        /**
         * 带时间图例的 itemType
         */
        const val GAME_TITLE_TYPE_TIME = 1

        /**
         * 正常的 itemType
         */
        const val GAME_TITLE_TYPE_NORMAL = 0
    }

    override fun getLayoutId(): Int {
        // Only GAME_TITLE_TYPE_TIME picks the legend layout; 0 or any other value, such as 5,
        // falls back to the plain title layout.
        return when (itemType) {
            GAME_TITLE_TYPE_TIME -> R.layout.item_home_game_title_legend_time
            else -> R.layout.item_home_game_title
        }
    }

    override fun convert(holder: BaseViewHolder, data: ZKGameTitleBean) {
        holder.getView<TextView>(R.id.tvHotGame).text = data.title
    }
}
