/*
 * Fills one gift-bag line on the game-detail page from a GiftConfig. The line shows the gift's
 * name and content joined together, followed by a quantity in parentheses.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.widget.TextView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameDetailBean

class ZKGameDetailGiftBagDisplayItemBinder : QuickItemBinder<ZKGameDetailBean.GiftConfig>() {

    override fun getLayoutId(): Int = R.layout.item_home_game_detail_gift_bag_display

    override fun convert(holder: BaseViewHolder, data: ZKGameDetailBean.GiftConfig) {
        // The name and content are joined with no separator between them.
        holder.itemView.findViewById<TextView>(R.id.tvContent).text = data.name + data.content;
        // The quantity is wrapped in parentheses with a unit suffix, so a num of 5 shows as
        // "(5份)".
        holder.itemView.findViewById<TextView>(R.id.tvCount).text = "(${data.num}份)";
    }
}
