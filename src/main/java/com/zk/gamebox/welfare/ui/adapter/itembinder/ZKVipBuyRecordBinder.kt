/*
 * Renders one VIP purchase order row. Each bind first resets the views to a default state, because
 * a recycled row keeps what the previous bean set: the type tag and date lines are shown, the pay
 * area is hidden, and the colors are grey. The orderStatus branch then changes only what differs.
 * OrderUnknown orders get a pay area with countdown text and cancel/pay buttons that report to
 * optionListener. Waiting, effective and expired orders show validity and purchase dates with
 * their own status color. Status text, day count and price are written last, whatever the status.
 */
package com.zk.gamebox.welfare.ui.adapter.itembinder

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.bean.ZKVipEnum
import com.dranerio.common.utils.ZKDateUtils
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.setSpannableSize
import com.dranerio.common.utils.show
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.common.widget.roundview.RTextView
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ZKOrderBean.ZKOrderRowBean

class ZKVipBuyRecordBinder : QuickItemBinder<ZKOrderRowBean>() {

    override fun getLayoutId(): Int = R.layout.item_vip_buy_record

    /**
     * The first argument is the action code, 0 for cancel and 1 for pay, and it comes with the
     * row's bean.
     */
    var optionListener: ((Int, ZKOrderRowBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, data: ZKOrderRowBean) {
        holder.itemView.run {
            findViewById<TextView>(R.id.tvVipName).text = data.name
            findViewById<RTextView>(R.id.tvOrderType).show(true)
            // Any type other than open, renew or upgrade hides the tag, so the show(true) above
            // matters for the next reuse.
            when(data.type){
                ZKVipEnum.OrderVipOpen.value -> findViewById<RTextView>(R.id.tvOrderType).text = "开通"
                ZKVipEnum.OrderVipRenew.value -> findViewById<RTextView>(R.id.tvOrderType).text = "续费"
                ZKVipEnum.OrderVipUpgrade.value -> findViewById<RTextView>(R.id.tvOrderType).text = "升级"
                else -> {
                    findViewById<RTextView>(R.id.tvOrderType).show(false)
                }
            }
            // Resets the defaults; without these, a row once bound as OrderUnknown would keep its
            // hidden dates and visible pay area when reused.
            findViewById<TextView>(R.id.tvStatus).show(true)
            findViewById<TextView>(R.id.tvEffectiveDate).show(true)
            findViewById<TextView>(R.id.tvBuyDate).show(true)
            findViewById<View>(R.id.viLine).show(false)
            findViewById<LinearLayoutCompat>(R.id.liPay).show(false)
            findViewById<RTextView>(R.id.tvCancel).show(true)
            findViewById<RTextView>(R.id.tvPay).show(true)

            // Grey is the default tag style; only the effective branch switches it to the accent
            // color.
            findViewById<RTextView>(R.id.tvOrderType).helper.setBorderColorNormal(ContextCompat.getColor(context, R.color.color_c0c0c0))
            findViewById<RTextView>(R.id.tvOrderType).setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            findViewById<TextView>(R.id.tvPrice).setTextColor(ContextCompat.getColor(context, R.color.color_666666))

            when(data.orderStatus){
                ZKVipEnum.OrderUnknown.value -> {
                    findViewById<TextView>(R.id.tvStatus).show(false)
                    findViewById<TextView>(R.id.tvEffectiveDate).show(false)
                    findViewById<TextView>(R.id.tvBuyDate).show(false)
                    findViewById<View>(R.id.viLine).show(true)
                    findViewById<LinearLayoutCompat>(R.id.liPay).show(true)
                    findViewById<TextView>(R.id.tvPrice).setTextColor(ContextCompat.getColor(context, R.color.color_f95231))
                    // expireTime is read as remaining seconds. With whole numbers, 3725 gives
                    // 3725/3600 = 1 hour, 3725/60 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
                    // shown as 01:02:05.
                    val expire = data.expireTime
                    val hours = (expire / 60 / 60 % 60).toInt()
                    val minutes = (expire / 60 % 60).toInt()
                    val seconds = (expire % 60).toInt()
                    val timeStr = String.format("订单将在%02d:%02d:%02d后失效", hours, minutes, seconds)
                    findViewById<TextView>(R.id.tvInvalidDate).text = timeStr
                    // These listeners are set again on every bind of this branch, so each one
                    // captures the current row's bean rather than a recycled one.
                    findViewById<RTextView>(R.id.tvCancel).setOnClickListener {
                        optionListener?.invoke(0, data)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    findViewById<RTextView>(R.id.tvPay).setOnClickListener {
                        optionListener?.invoke(1, data)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    // When no time remains (zero or negative), both buttons are hidden and the
                    // countdown text is replaced with the cancelled message.
                    if(expire <= 0) {
                        findViewById<RTextView>(R.id.tvCancel).show(false)
                        findViewById<RTextView>(R.id.tvPay).show(false)
                        findViewById<TextView>(R.id.tvInvalidDate).text = "订单已取消"
                    }
                }

                ZKVipEnum.OrderWaitEffective.value-> {
                    findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(context, R.color.color_ec4c4c))
                    // The waiting, effective and expired branches build the same date lines with
                    // millis2StringShort3 and differ only in colors.
                    findViewById<TextView>(R.id.tvEffectiveDate).text = "有效期 : ${ZKDateUtils.millis2StringShort3(data.beginTime)}-${ ZKDateUtils.millis2StringShort3(data.endTime)}"
                    findViewById<TextView>(R.id.tvBuyDate).text = "购买日期 : ${ZKDateUtils.millis2StringShort3(data.createTime)}"
                }

                ZKVipEnum.OrderEffective.value -> {
                    findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(context, R.color.color_00b13c))
                    findViewById<TextView>(R.id.tvEffectiveDate).text = "有效期 : ${ZKDateUtils.millis2StringShort3(data.beginTime)}-${ ZKDateUtils.millis2StringShort3(data.endTime)}"
                    findViewById<TextView>(R.id.tvBuyDate).text = "购买日期 : ${ZKDateUtils.millis2StringShort3(data.createTime)}"
                    // Effective orders also recolor the type tag's border and text to match the
                    // highlighted price color.
                    findViewById<RTextView>(R.id.tvOrderType).helper.setBorderColorNormal(ContextCompat.getColor(context, R.color.color_f95231))
                    findViewById<RTextView>(R.id.tvOrderType).setTextColor(ContextCompat.getColor(context, R.color.color_f95231))
                }

                ZKVipEnum.OrderExpired.value -> {
                    findViewById<TextView>(R.id.tvStatus).setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                    findViewById<TextView>(R.id.tvEffectiveDate).text = "有效期 : ${ZKDateUtils.millis2StringShort3(data.beginTime)}-${ ZKDateUtils.millis2StringShort3(data.endTime)}"
                    findViewById<TextView>(R.id.tvBuyDate).text = "购买日期 : ${ZKDateUtils.millis2StringShort3(data.createTime)}"
                }
            }


            // This runs after the when, so a status matching no branch still gets its text, day
            // count and price, with the default views left in place.
            findViewById<TextView>(R.id.tvStatus).text = data.orderStatusStr
            findViewById<TextView>(R.id.tvDayCount).text = "套餐天数 : ${data.day}天"
            // The price goes through getPriceCentToYuan with false, a different call from the one
            // the welfare binders use.
            findViewById<TextView>(R.id.tvPrice).setSpannableSize("￥${ZKStringUtil.getPriceCentToYuan(data.amount, false)}",11,0,1)
        }

    }
}
