/*
 * Holds three ResultStateWrapper fields, one for each voucher call, and each public method hands
 * request a lambda that calls homeApiService together with the field that matches it. The list,
 * the detail and the coupon claim are independent calls, so they can be made in any order.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKCouponCodeBean
import com.dranerio.common.ext.request
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKMyVoucherBean
import com.zk.gamebox.home.bean.ZkVoucherDetailBean

class ZKVoucherViewModel : ZKBaseViewModel() {
    var voucherList: ResultStateWrapper<ZKMyVoucherBean> = ResultStateWrapper()
    var voucherDetail: ResultStateWrapper<ZkVoucherDetailBean> = ResultStateWrapper()
    var receiveCouponData: ResultStateWrapper<ZKCouponCodeBean> = ResultStateWrapper()
    fun getMyVoucherList(type: Int, page: Int) {
        request({ homeApiService.getMyVoucherList(type, page) }, voucherList)
    }

    fun getVoucherDetail(id: Int, rId: Int) {
        request({ homeApiService.getVoucherDetail(id, rId) }, voucherDetail)
    }

    fun receiveGameCoupon(welfareId: Int) {
        // The welfare id is sent as a one-entry map under the key welfareId. Only this call passes
        // the extra true argument to request.
        val map = HashMap<String,Int>()
        map["welfareId"] = welfareId
        request({ homeApiService.receiveGameCoupon(map) }, receiveCouponData, true)
    }
}
