/*
 * Turns a title bean into a recycler list row, with the binder's fixed item type choosing the
 * layout and each bind setting the title text and background alpha.
 */
package com.zk.gamebox.my.adapter.itemBinder

import android.view.View
import android.widget.TextView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.my.bean.ZKMineTitleBean

class ZKMarginItemBinder(var itemType: Int) :
    QuickItemBinder<ZKMineTitleBean>() {
    companion object {
        const val Mine_TITLE_TYPE_NORMAL = 0
        const val Mine_TITLE_TYPE_LEFT = 1
    }

    /**
     * Only Mine_TITLE_TYPE_LEFT gets the left title layout; any other value, such as 0, gets the
     * margin layout.
     */
    override fun getLayoutId(): Int {
        return if (itemType == Mine_TITLE_TYPE_LEFT) {
            com.zk.gamebox.my.R.layout.item_mine_title_left
        } else {
            com.zk.gamebox.my.R.layout.item_mine_margin
        }
    }

    override fun convert(holder: BaseViewHolder, data: ZKMineTitleBean) {

        holder.itemView.findViewById<TextView>(com.zk.gamebox.my.R.id.tvTitle)?.text = data.title
        // bgView is fully opaque unless the bean asks for less than 1.
        if (data.alpha < 1f) {
            holder.itemView.findViewById<View>(com.zk.gamebox.my.R.id.bgView)?.alpha = data.alpha
        } else {
            holder.itemView.findViewById<View>(com.zk.gamebox.my.R.id.bgView)?.alpha = 1f
        }
    }
}
