/*
 * Binds each payment channel row by showing its name and icon and choosing the checked or
 * unchecked background from the bean's select flag. A tap marks only that channel as selected and
 * refreshes the list, so rebinding repaints every row and records the selected bean.
 */
package com.zk.phone.ui.adapter.itembinder

import android.widget.ImageView
import android.widget.TextView
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.phone.R

class ZKPayChannelItemBinder : QuickItemBinder<ZKPaymentChannelBean>() {
    /**
     * Set only while binding a row whose select is true, so it stays null until such a row is
     * bound and is replaced when the next selected row is bound.
     */
    var mSelectBean: ZKPaymentChannelBean?=null
    override fun getLayoutId(): Int {
        return R.layout.item_pay_channel
    }

    override fun convert(holder: BaseViewHolder, bean: ZKPaymentChannelBean) {
        holder.apply {
            itemView.findViewById<TextView>(R.id.tvName).text=bean.channelName
            ZKImageLoaderUtil.getInstance().loadNormal(bean.icon,context,itemView.findViewById<ImageView>(R.id.ivChannel))
            if(bean.select){
                mSelectBean=bean
                itemView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.phone_shape_pay_button_checked))
            }else{
                itemView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.phone_shape_pay_button_unchecked))
            }
            itemView.setOnClickListener {
                // Only the clicked channel stays selected
                data.forEach {
                    if(it is ZKPaymentChannelBean){
                        it.select=bean == it
                    }
                }
                // A full refresh rebinds the rows so that their backgrounds and mSelectBean follow
                // the new selection.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
