/*
 * Sends payment requests through paymentApi and exposes each result in a ResultStateWrapper field
 * for observers. Each method builds a HashMap of parameters and passes the API call, together with
 * its target wrapper, to request. Both payment-creation methods write into the same
 * createPaymentPay wrapper.
 */
package com.dranerio.common.ui.viewmodel

import com.dranerio.common.api.paymentApi
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKPaymentBean
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.bean.ZkCloudPhonePaymentBean
import com.dranerio.common.ext.request

/**
 * 支付请求
 */
class ZKPaymentViewModel : ZKBaseViewModel() {

    var getPaymentChannel = ResultStateWrapper<List<ZKPaymentChannelBean>>()
    var createPaymentPay = ResultStateWrapper<ZKPaymentBean>()

    var createOrderBuyGame = ResultStateWrapper<ZkCloudPhonePaymentBean>()

    /**
     * 请求支付渠道
     */
    fun getPaymentChannel() {
        // The channel list is requested only while the wrapper holds no value. After that, the
        // stored list is posted again so observers receive it without another network call.
        if (getPaymentChannel.value != null) {
            getPaymentChannel.postValue(getPaymentChannel.value)
            return
        }
        val params: HashMap<String, Any> = HashMap()
        params["terminalType"] = 1
        request({ paymentApi.getPaymentChannel(params) }, getPaymentChannel)
    }

    fun createPaymentPay(id: Int, orderId: String, amount: Int) {
        val params: HashMap<String, Any> = HashMap()
        params["id"] = id
        params["orderId"] = orderId
        params["amount"] = amount
        params["assort"] = 1
        request({ paymentApi.createPaymentPay(params) }, createPaymentPay)
    }

    fun createPaymentPayGame(id: Int, orderId: String, amount: Int) {
        val params: HashMap<String, Any> = HashMap()
        params["id"] = id
        params["orderId"] = orderId
        params["amount"] = amount
        params["assort"] = 1
        // The parameters match createPaymentPay and only the endpoint differs. The result goes to
        // the shared createPaymentPay wrapper, so observers cannot tell which of the two calls
        // produced it.
        request({ paymentApi.createPaymentPayGame(params) }, createPaymentPay)
    }

    fun createOrderBuyGame(gameId: Int) {
        val params: HashMap<String, Any> = HashMap()
        params["gameId"] = gameId
        request({ paymentApi.createOrderBuyGame(params) }, createOrderBuyGame)
    }
}
