/*
 * Binds one VIP package card whose name, days and prices are fixed strings. The bound String only
 * chooses the selected look: "1" gives a 1dp border, brown name text and red days text. Any other
 * value gives no border and grey text. Both branches set every styled property, so a recycled view
 * never keeps the previous card's look.
 */
package com.zk.phone.ui.adapter.itembinder

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKXUtils
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.phone.R
import kotlinx.android.synthetic.main.item_phone_vip_package.view.*

class ZKPhoneVipPackageItemBinder : QuickItemBinder<String>() {
    override fun getLayoutId(): Int = R.layout.item_phone_vip_package

    override fun convert(holder: BaseViewHolder, data: String) {
        with(holder.itemView){

            tvName.text = "VIP周卡"
            tvDays.text = "（7天）"

            tvUnitPrice.text = "￥7/天"
            tvCurrentPrice.text = "￥50"

            tvOriginalPrice.text = "原价￥100"
            // Assigning `flags` replaces all earlier paint flags, which is why anti-aliasing is
            // included again next to the strike-through.
            tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            tvOriginalPrice.paint.isAntiAlias = true

            val select =  data == "1"
            val app = ZKXUtils.getApp()

            // If `helper` is null, the border width is left unchanged.
            clRoot.helper?.setBorderWidthNormal(ZKScreenUtils.dp2px(app,if (select) 1f else 0f))
            tvName.setTextColor(ContextCompat.getColor(app,if (select) R.color.color8D5119 else R.color.color_black_333333))
            tvDays.setTextColor(ContextCompat.getColor(app,if (select) R.color.color_f95231 else R.color.color_666666))
        }
    }
}
