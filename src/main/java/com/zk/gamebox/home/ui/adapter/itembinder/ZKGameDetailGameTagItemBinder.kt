/*
 * Shows one game-detail tag string by writing it straight into the item's root view.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.widget.TextView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R

class ZKGameDetailGameTagItemBinder : QuickItemBinder<String>() {

    override fun getLayoutId(): Int = R.layout.item_home_game_detail_game_tag

    override fun convert(holder: BaseViewHolder, data: String) {
        // The layout's root view is expected to be a TextView. If it is any other kind of view,
        // nothing is written.
        if (holder.itemView is TextView) {
            (holder.itemView as TextView).text = data
        }
    }
}
