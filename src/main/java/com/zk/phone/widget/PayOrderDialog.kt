/*
 * Builds and shows a payment dialog that lists payment channels in a two-column grid beside the
 * order price. Pressing pay dismisses the dialog and hands the order row and the binder's selected
 * channel to the caller's listener. show marks the first channel as selected before binding, so
 * mSelectBean is filled once that row is bound. If the order row is null or the channel list is
 * empty, it returns a dialog that has no content and is never shown.
 */
package com.zk.phone.widget

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.manage.ItemDecorationTwo
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.zk.phone.R
import com.zk.phone.bean.CloudPhoneBuyLogBean
import com.zk.phone.ui.adapter.itembinder.ZKPayChannelItemBinder

class PayOrderDialog(var context: Context,private val onclick:IOnClickListener) {

    fun show(mList:List<ZKPaymentChannelBean>,buyLogBean:CloudPhoneBuyLogBean.Row?):Dialog{
        val dialog = Dialog(context,R.style.dialog3)
        if (buyLogBean == null) {
            return dialog
        }
        if(ZKListUtils.isEmpty(mList)){
            return dialog
        }
        // Preselect the first channel
        mList.forEach {
            // indexOf returns the first equal element, so with three distinct channels only the
            // one at index 0 becomes true.
            it.select=mList.indexOf(it)==0
        }
        dialog.setContentView(R.layout.dialog_pay_order)
        val window:Window = dialog.window!!
        val lp: WindowManager.LayoutParams = window.attributes
        // The dialog width is 90% of the screen width, so a 1080 px screen gives a 972 px dialog.
        lp.width = (ZKScreenUtils.getScreenWidth(context)*0.9).toInt()
        window.attributes = lp
        val recyclerView:RecyclerView = dialog.findViewById(R.id.recyclerView)
        val tvPay:TextView = dialog.findViewById(R.id.tvPay)
        val tvPrice:TextView = dialog.findViewById(R.id.tvPrice)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.addItemDecoration(ItemDecorationTwo(16))
        val adapter = BaseBinderAdapter()
        val payChannelItemBinder= ZKPayChannelItemBinder()
        adapter.addItemBinder(ZKPaymentChannelBean::class.java, payChannelItemBinder, null)
        adapter.setList(mList)
        recyclerView.adapter = adapter
        tvPrice.text=ZKStringUtil.getPriceCentToYuan(buyLogBean?.amount!!,false)
        tvPay.setOnClickListener {
            dialog.dismiss()
            // The channel passed on is nullable and stays null if no selected row has been bound
            // yet.
            onclick.dialogGotoPay(buyLogBean,payChannelItemBinder.mSelectBean)
        }
        dialog.show()
        return dialog
    }
    interface IOnClickListener{
        fun dialogGotoPay(buyLogBean: CloudPhoneBuyLogBean.Row,payChannelBean:ZKPaymentChannelBean?)
    }
}
