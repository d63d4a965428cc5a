/*
 * Binds payment-channel rows as a single-selection list. Each bind shows the channel's name and
 * icon, uses a checked or unchecked background according to bean.select, and records a selected
 * bean in mSelectBean. A tap sets select to true on the tapped bean and to false on every other
 * ZKPaymentChannelBean in the adapter data. It then redraws all rows, so the next binds refresh
 * the backgrounds and mSelectBean.
 */
package com.dranerio.common.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.R
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder

/**
 * 支付通道选择--ItemBinder
 */
class ZKPayChannelItemBinder : QuickItemBinder<ZKPaymentChannelBean>() {

    /**
     * Assigned only while a selected row is being bound and never reset to null here, so it holds
     * the last selected bean that was bound.
     */
    var mSelectBean: ZKPaymentChannelBean? = null

    override fun getLayoutId(): Int = R.layout.item_pay_channel

    override fun convert(holder: BaseViewHolder, bean: ZKPaymentChannelBean) {
        holder.itemView.run {
            findViewById<TextView>(R.id.tvName).text = bean.channelName

            ZKImageLoaderUtil.getInstance().loadNormal(bean.icon, this@ZKPayChannelItemBinder.context, findViewById<ImageView>(R.id.ivChannel))

            if (bean.select) {
                mSelectBean = bean
                setBackgroundDrawable(this@ZKPayChannelItemBinder.context.resources
                    .getDrawable(R.drawable.phone_shape_pay_button_checked))
            } else {
                setBackgroundDrawable(this@ZKPayChannelItemBinder.context.resources
                    .getDrawable(R.drawable.phone_shape_pay_button_unchecked))
            }
            setOnClickListener {
                // Entries in the data that are not ZKPaymentChannelBean are left untouched.
                getData().forEach {
                    if (it is ZKPaymentChannelBean)
                        it.select = (bean == it)
                }
                // A full redraw is needed because the previously selected row must also switch to
                // the unchecked background.
                adapter.notifyDataSetChanged()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
