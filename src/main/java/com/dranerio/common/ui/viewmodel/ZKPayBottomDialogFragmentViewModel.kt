/*
 * Loads payment channels and places VIP orders by passing a params map and a result wrapper to
 * request; once the channel wrapper holds a value, later channel calls skip the network.
 */
package com.dranerio.common.ui.viewmodel

import com.dranerio.common.api.paymentApi
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKAddOrderResultBean
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.ext.request

class ZKPayBottomDialogFragmentViewModel : ZKBaseViewModel() {

    var getPaymentChannel = ResultStateWrapper<List<ZKPaymentChannelBean>>()
    var addOrderResult = ResultStateWrapper<ZKAddOrderResultBean>()

    fun getPaymentChannel() {
        // Channels already loaded: re-emit the cached value instead of requesting again
        if (getPaymentChannel.value != null) {
            // Posting the held value again lets observers receive it anew without a second
            // request.
            getPaymentChannel.postValue(getPaymentChannel.value)
            return
        }
        val params = HashMap<String, Any>()
        params["terminalType"] = 1
        request({ paymentApi.getPaymentChannel(params) }, getPaymentChannel)
    }

    fun addOrder(
        packageId: Int,
        name: String,
        amount: Int,
        firstStatus: Int,
        type: Int
    ) {
        // Arguments go into the map unchanged under their own names, so the caller decides any
        // unit or code meaning of amount, firstStatus and type.
        val params = HashMap<String, Any>()
        params["packageId"] = packageId
        params["name"] = name
        params["amount"] = amount
        params["firstStatus"] = firstStatus
        params["type"] = type
        request({ paymentApi.addVipOrder(params) }, addOrderResult, true)
    }

}
