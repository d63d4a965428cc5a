/*
 * Holds three result wrappers for the coupon center. Each one is filled by a single method that
 * passes a homeApiService call to the shared request helper. Callers observe a wrapper and then
 * call its method, and the receive and verify calls also show a loading dialog.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKCouponCodeBean
import com.dranerio.common.ext.request
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKGameCouponBean

class ZKCouponCenterViewModel : ZKBaseViewModel() {

    var couponListData = ResultStateWrapper<List<ZKGameCouponBean>>() // 优惠券列表数据
    var receiveCouponData = ResultStateWrapper<ZKCouponCodeBean>() // 领取优惠券数据
    var verificationResult = ResultStateWrapper<Any>() // 核验结果

    /**
     * 获取折扣卡券列表
     * */
    fun requestGameCouponList(type: String = "0") {
        // The type string goes to the api unchanged; when no argument is given it is "0".
        request(
            block = {
                homeApiService.getGameCouponList(type)
            },
            resultState = couponListData
        )
    }

    /**
     * 领取礼包码
     * @param welfareId 礼包id
     * */
    fun receiveGameCoupon(welfareId: Int) {
        // The request body is a map whose only key is welfareId.
        val params: HashMap<String, Int> = HashMap()
        params["welfareId"] = welfareId
        request(
            block = {
                homeApiService.receiveGameCoupon(params)
            },
            resultState = receiveCouponData,
            isShowDialog = true
        )
    }
    fun verificationTask(id: Int, contentType: Int) {
        // Both values go into one map keyed contentType and id, and the reply is kept as Any in
        // verificationResult.
        val params = hashMapOf<String, Any>(
            "contentType" to contentType,
            "id" to id
        )
        request(
            block = {
                homeApiService.verificationTask(params)
            }, isShowDialog = true, resultState = verificationResult
        )
    }

}
