/*
 * Loads a page of VIP purchase orders and cancels an order by id; each call hands an API lambda
 * and its own result wrapper to request, so the two outcomes stay in separate fields.
 */
package com.zk.gamebox.welfare.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.welfare.api.welfareApiService
import com.zk.gamebox.welfare.bean.ZKOrderBean

class ZKVipBuyRecordModel : ZKBaseViewModel() {

    var orderListBean = ResultStateWrapper<ZKOrderBean>()
    var cancelOrderResult = ResultStateWrapper<Any?>()

    fun requestOrderList(
        page: Int = 1,
        limit: Int = 20,
    ) {
        request({
            welfareApiService.getVipOrderList(page, limit)
        }, orderListBean)
    }

    /**
     * 取消订单
     */
    fun cancelOrder(id: Int) {
        // The order id is sent as the only "id" entry of the parameter map.
        val params: HashMap<String, Any> = hashMapOf<String, Any>(
            "id" to id,
        )
        request({
            welfareApiService.cancelOrder(params)
        }, cancelOrderResult)
    }
}
