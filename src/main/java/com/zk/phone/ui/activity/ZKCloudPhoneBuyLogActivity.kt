/*
 * Shows a paged list of cloud phone purchase records and lets the user pay for an order from it.
 * sendRequest asks the view model for the current page, and on its first call it also sets up the
 * layout manager, the adapter and the LiveData observer. The adapter's onPay stores the chosen row
 * and fetches payment channels. onGetPaymentChannel then shows the pay dialog with that row's
 * amount, and dialogGotoPay builds the order and calls createPaymentPay. A successful Alipay or
 * WeChat payment reloads the list, and an order timeout removes the order item from the adapter.
 */
package com.zk.phone.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.ui.activity.ZKBasePaymentActivity
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.PayOrderDialog
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.phone.R
import com.zk.phone.bean.CloudPhoneBuyLogBean
import com.zk.phone.ui.adapter.ZKCloudPhoneBuyLogAdapter
import com.zk.phone.ui.viewmodel.ZKCloudPhoneBuyViewModel
import kotlinx.android.synthetic.main.activity_cloud_phone_buy_log.*

class ZKCloudPhoneBuyLogActivity : ZKBasePaymentActivity<ZKCloudPhoneBuyViewModel>(),
    ZKBasePaymentActivity.IOnPayListener, PayOrderDialog.IOnClickListener,
    ZKCloudPhoneBuyLogAdapter.IOnClickListener {
    // The row chosen for payment is set in onPay and read by onGetPaymentChannel and
    // dialogGotoPay. It stays null until a row's pay action fires.
    var mSelectBuyLogBean: CloudPhoneBuyLogBean.Row? = null
    override fun layoutId() = R.layout.activity_cloud_phone_buy_log

    override fun initData(savedInstanceState: Bundle?) {
        // Registers this activity so the base payment activity sends its payment callbacks here.
        onPayListener = this
    }

    override fun initXView() {
        initHeaderView("购买记录")

        rvBuyLog.setShowNoMoreDataFooter(true)
        // The page argument is not used, because sendRequest reads the current page from rvBuyLog
        // itself.
        rvBuyLog.setOnRequestCallBack { mCurrentPage -> sendRequest() }
    }

    override fun sendRequest() {
        super.sendRequest()
        showDialog("")
        // The request is sent before the guard below, so refreshes and later pages still fetch
        // data.
        mViewModel.getCloudPhoneBuyLog(rvBuyLog.getCurrentPage())
        //避免重复绑定数据
        if (mViewModel.getCloudPhoneBuyLog.hasObservers()) {
            // Once an observer exists, returning here keeps a second adapter and observer from
            // being attached. A second set would replace the list and handle each result twice.
            return
        }
        rvBuyLog.layoutManager = LinearLayoutManager(this)
        rvBuyLog.setAdapter(
            ZKCloudPhoneBuyLogAdapter(
                this,
                rvBuyLog
            )
        )
        /**
         * 监听购买记录
         */
        mViewModel.getCloudPhoneBuyLog.observe(this) {
            parseState(
                it, {
                    // A non-null result fills the adapter with its rows.
                    if (it != null) {
                        val adapter = rvBuyLog.getAdapter() as ZKCloudPhoneBuyLogAdapter
                        adapter.setData(it.rows)
                        hideStatusView()
                        return@parseState
                    } else {
                        try {
                            // A null result makes a default CloudPhoneBuyLogBean through its
                            // no-argument constructor and shows its rows. If that fails, the error
                            // view and a toast with an UNKNOWN error are shown instead.
                            val buyLogBean = Class.forName(CloudPhoneBuyLogBean::class.java.name)
                                .newInstance() as CloudPhoneBuyLogBean
                            val adapter = rvBuyLog.getAdapter() as ZKCloudPhoneBuyLogAdapter
                            adapter.setData(buyLogBean.rows)
                            hideStatusView()
                        } catch (e: Exception) {
                            showErrorStatusView()
                            ZKXToastUtils.show(
                                AppException(
                                    com.dranerio.core.http.httpbase.Error.UNKNOWN,
                                    e
                                ).errorMsg
                            )
                        }
                    }
                },
                {
                    // The failure branch shows the error view and toasts the message from the
                    // exception.
                    showErrorStatusView()
                    ZKXToastUtils.show(it.errorMsg)
                }
            )
        }
    }

    //支付弹框
    private var mPayDialog: PayOrderDialog? = null

    private fun getPayOrderDialog(): PayOrderDialog {
        // The dialog is created once and reused for every later payment.
        if (mPayDialog == null) {
            mPayDialog = PayOrderDialog(this, this)
        }
        return mPayDialog!!;
    }

    override fun onDestroy() {
        super.onDestroy()
        val adapter = rvBuyLog?.getAdapter() as ZKCloudPhoneBuyLogAdapter
        // Stops the adapter's timer so it does not keep running after the activity is destroyed.
        adapter.stopTimer()
    }

    override fun onAliPaySuccess() {
        rvBuyLog.getCurrentPage()
        sendRequest()
    }

    override fun onWechatPaySuccess() {
        rvBuyLog.getCurrentPage()
        sendRequest()
    }

    override fun onGetPaymentChannel(list: MutableList<ZKPaymentChannelBean>) {
        val payOrderDialog = getPayOrderDialog()
        payOrderDialog?.let {
            // The amount is null if no row has been chosen yet.
            payOrderDialog.show(list, mSelectBuyLogBean?.amount)
        }
    }

    override fun onOrderTimeOut() {
        val adapter = rvBuyLog.getAdapter() as ZKCloudPhoneBuyLogAdapter
        // The adapter removes its order item when the base activity reports a timeout.
        adapter.removeOrderItem()
    }

    override fun onPay(buyLogBean: CloudPhoneBuyLogBean.Row?) {
        mSelectBuyLogBean = buyLogBean
        getPaymentChannel()
    }

    override fun dialogGotoPay(channelBean: ZKPaymentChannelBean?) {
        // Nothing happens unless a row, a channel and the row's amount are all non-null.
        mSelectBuyLogBean?.apply {
            channelBean?.apply {
                //支付方式id
                val payMethodId = channelBean.id;
                //流水id
                val orderNumberIds = ArrayList<String>()
                // The list holds only the selected row's id, which is joined with ',' to form the
                // order number.
                orderNumberIds.add(mSelectBuyLogBean?.id.toString());
                val orderNumber = ZKListUtils.listToString(orderNumberIds, ',');
                //支付金额
                mSelectBuyLogBean?.amount?.apply {
                    var payAmount: Int = mSelectBuyLogBean?.amount!!;
                    createPaymentPay(
                        payMethodId,
                        orderNumber,
                        payAmount,
                        ZKBasePaymentActivity.BuyType.BUY_CLOUD_PHONE
                    )
                }
            }
        }
    }
}
