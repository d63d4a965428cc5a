/*
 * Shows up to four withdrawal amount options as a single-choice list. Binding a row draws its
 * checked or unchecked background from the config's select flag and records a selected config in
 * mSelectBean. A click sets select on configs equal to the clicked one and clears it on the rest,
 * then redraws every row so mSelectBean is refreshed.
 */
package com.zk.gamebox.my.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.show
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.WithdrawConfigBean

class ZKWithdrawAdapter :
    BaseQuickAdapter<WithdrawConfigBean.Config, BaseViewHolder>(R.layout.item_withdraw) {

    /**
     * Set only while binding a selected row, so it holds the last selected row bound and is not
     * cleared when nothing is selected.
     */
    var mSelectBean: WithdrawConfigBean.Config? = null

    override fun convert(holder: BaseViewHolder, bean: WithdrawConfigBean.Config) {
        holder.itemView.findViewById<TextView>(R.id.tvFirst).show(bean.isFirst())
        holder.itemView.findViewById<TextView>(R.id.tvMoney).text =
            ZKStringUtil.getPriceCentToYuan(bean.exchangeVirtual, false)
        holder.itemView.findViewById<TextView>(R.id.tvMoney).setTextViewMedium()
        if (bean.select) {
            mSelectBean = bean
        }
        holder.itemView.setBackgroundResource(if (bean.select) R.drawable.withdraw_button_checked else R.drawable.withdraw_button_unchecked)
        holder.itemView.setOnClickListener { view ->
            data.forEach {
                it.select = bean == it
            }
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun getDefItemCount(): Int {
        // Caps the row count at four: six configs show four rows, three configs show three.
        return if (data.size <= 4) {
            data.size
        } else {
            4
        }
    }

    private fun TextView.setTextViewMedium() {
        val tp = this.paint
        // Stroking the glyph outline as well as filling it thickens the text, giving a medium
        // weight without a different typeface.
        tp.style = Paint.Style.FILL_AND_STROKE //设置画笔模式为填充和空心
        tp.strokeWidth = 0.7f //设置进画笔空心的宽度为0.7f
    }

}
