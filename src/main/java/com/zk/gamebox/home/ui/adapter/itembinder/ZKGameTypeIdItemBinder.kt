/*
 * Binds a platform tab label whose look depends on whether status equals 1. A checked label is
 * 15sp, coloured f95231 and carries a left drawable; any other status gives 12sp grey text with no
 * drawable.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.widget.TextView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameTypeBean

/**
 * 游戏平台 `ItemBinder`
 *
 */
class ZKGameTypeIdItemBinder : QuickItemBinder<ZKGameTypeBean>() {
    override fun getLayoutId(): Int {
        return R.layout.item_home_game_type_id
    }

    override fun convert(holder: BaseViewHolder, data: ZKGameTypeBean) {
        // Only status exactly 1 counts as checked; 0, 2 or any other value is shown as unchecked.
        val isCheck: Boolean = 1 == data.status

        holder.itemView.findViewById<TextView>(R.id.tvGameIdName).text = data.name
        holder.itemView.findViewById<TextView>(R.id.tvGameIdName).textSize = if (isCheck) 15f else 12f

        val checkColor = if (isCheck) R.color.color_f95231 else R.color.color_666666
        holder.itemView.findViewById<TextView>(R.id.tvGameIdName).setTextColor(context.getColor(checkColor))

        // A resource id of 0 tells setCompoundDrawablesWithIntrinsicBounds to set no drawable, so
        // a recycled view that was checked loses its left marker.
        val drawableRes = if (isCheck) R.drawable.home_game_type_id_bg_checked else 0
        holder.itemView.findViewById<TextView>(R.id.tvGameIdName).setCompoundDrawablesWithIntrinsicBounds(drawableRes,0,0,0)
    }
}
