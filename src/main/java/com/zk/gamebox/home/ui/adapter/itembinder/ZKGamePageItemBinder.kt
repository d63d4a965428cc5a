/*
 * Inflates the game-page layout for each ZKGameBean. convert never touches the view, so every item
 * shows the layout exactly as inflated.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameBean

class ZKGamePageItemBinder : QuickItemBinder<ZKGameBean>() {

    override fun getLayoutId(): Int = R.layout.item_home_game_page

    override fun convert(holder: BaseViewHolder, data: ZKGameBean) {
    }
}
