/*
 * Builds and shows a payment dialog that lists payment channels in a two-column grid, together
 * with the order amount and a pay button. Each call makes a new Dialog. The channels go into a
 * BaseBinderAdapter through ZKPayChannelItemBinder. When pay is tapped, the binder's selected bean
 * goes to the IOnClickListener. An empty channel list returns a dialog that has no content and is
 * not shown.
 */
package com.dranerio.common.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranerio.common.R
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.manage.ItemDecorationTwo
import com.dranerio.common.ui.adapter.ZKPayChannelItemBinder
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter

/**
 * description 支付弹窗
 */
class PayOrderDialog constructor(var context: Context, private val onclick: IOnClickListener) {

    /**
     * mList 支付方式
     * amount 支付金额
     */
    fun show(mList: MutableList<ZKPaymentChannelBean>, amount: Int?): Dialog {
        // The dialog is created before the empty check, so callers always get a Dialog back, but
        // on an empty list it is neither filled nor shown.
        val dialog = Dialog(context, R.style.dialog3)
        if (ZKListUtils.isEmpty(mList)) {
            return dialog
        }
        // Marks the first channel as selected and clears the flag on the rest, so a channel is
        // already chosen when the grid first draws.
        mList.forEach {
            it.select = mList.indexOf(it) == 0
        }

        dialog.setContentView(R.layout.dialog_pay_order)
        val win = dialog.window!!
        val lp = win.attributes
        // The window width is 90% of the screen width, truncated to an int; a 1080 px screen gives
        // 972 px.
        val width = ZKScreenUtils.getScreenWidth(context) * 0.9
        lp.width = width.toInt()
        win.attributes = lp

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        val pay = dialog.findViewById<TextView>(R.id.tvPay)
        val tvPrice = dialog.findViewById<TextView>(R.id.tvPrice)

        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.addItemDecoration(ItemDecorationTwo(16))

        val baseBinderAdapter = BaseBinderAdapter()
        val mPayChannelItemBinder = ZKPayChannelItemBinder()

        baseBinderAdapter.addItemBinder(ZKPaymentChannelBean::class.java, mPayChannelItemBinder)
        baseBinderAdapter.setList(mList)
        recyclerView.adapter = baseBinderAdapter

        //订单金额
        tvPrice.text = amount?.let { ZKStringUtil.getPriceCentToYuan(it, false) }
        // Closes the dialog first and then hands over the binder's current selection, which is
        // typed as nullable.
        pay.setOnClickListener {
            dialog.dismiss()
            onclick?.dialogGotoPay(mPayChannelItemBinder.mSelectBean)

        }

        //关闭
        dialog.findViewById<View>(R.id.ivClose).setOnClickListener { dialog.dismiss() }
        dialog.show()
        return dialog
    }


    /**
     * Callback for the pay button; it receives the channel picked in the grid, or null.
     */
    interface IOnClickListener {
        fun dialogGotoPay(payChannelBean: ZKPaymentChannelBean?)
    }
}
