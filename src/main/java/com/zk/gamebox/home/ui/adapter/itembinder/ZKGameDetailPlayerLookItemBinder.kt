/*
 * Binds one notice row on the game-detail page. The notice's numeric type chooses the label, text
 * color and bordered background of the tag, and the title is set for every type. Types 0, 1 and 2
 * each have their own label and a color matched to that label's border drawable.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.widget.TextView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameDetailBean

class ZKGameDetailPlayerLookItemBinder : QuickItemBinder<ZKGameDetailBean.Notice>() {

    override fun getLayoutId(): Int = R.layout.item_home_game_detail_player_look

    override fun convert(holder: BaseViewHolder, data: ZKGameDetailBean.Notice) {
        // Only the types 0, 1 and 2 are handled. Any other value leaves the tag's text, color and
        // background as they were, while the title is still updated.
        when (data.type) {
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.tvTag).text = "公告"
                holder.itemView.findViewById<TextView>(R.id.tvTag).setTextColor(context.getColor(R.color.color_147ae3))
                holder.itemView.findViewById<TextView>(R.id.tvTag).setBackgroundResource(R.drawable.home_shape_bg_corners_border_147ae3_4)
            }

            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tvTag).text = "版本"
                holder.itemView.findViewById<TextView>(R.id.tvTag).setTextColor(context.getColor(R.color.color_d5314c))
                holder.itemView.findViewById<TextView>(R.id.tvTag).setBackgroundResource(R.drawable.home_shape_bg_corners_border_d5314c_4)
            }

            2 -> {
                holder.itemView.findViewById<TextView>(R.id.tvTag).text = "活动"
                holder.itemView.findViewById<TextView>(R.id.tvTag).setTextColor(context.getColor(R.color.color_ff7200))
                holder.itemView.findViewById<TextView>(R.id.tvTag).setBackgroundResource(R.drawable.home_shape_bg_corners_border_ff7200_4)
            }
        }

        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = data.title
    }
}
