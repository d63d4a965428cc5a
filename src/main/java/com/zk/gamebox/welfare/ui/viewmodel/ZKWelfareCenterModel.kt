/*
 * Welfare-center ViewModel that sends each welfare API call through the shared request helper,
 * which writes the call's outcome into one of the ResultStateWrapper fields below. Both receive
 * methods write into receiveWelfareResult, so the screen observing it sees whichever claim
 * finished most recently.
 */
package com.zk.gamebox.welfare.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKCouponCodeBean
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.bean.ZKVipBean
import com.dranerio.common.ext.request
import com.zk.gamebox.welfare.api.welfareApiService
import com.zk.gamebox.welfare.bean.ZKReceiveWelfareResultBean
import com.zk.gamebox.welfare.bean.ZKWelfareBean

class ZKWelfareCenterModel : ZKBaseViewModel() {

    var vipCardList = ResultStateWrapper<List<ZKVipBean>>()
    var vipWelfareList = ResultStateWrapper<List<ZKWelfareBean>>()
    /**
     * Shared by receivePhoneWelfare and receiveWelfare, so a later claim replaces an earlier one's
     * result.
     */
    var receiveWelfareResult = ResultStateWrapper<ZKReceiveWelfareResultBean>() // 领取福利 通用
    var phoneListData = ResultStateWrapper<List<ZKPhonePageBean>>() // 手机列表
    var receiveCouponData = ResultStateWrapper<ZKCouponCodeBean>() // 优惠券

    fun requestVipCardList() {
        request({
            welfareApiService.getVipCardList()
        }, vipCardList)
    }

    fun requestWelfareList() {
        request({
            welfareApiService.getVipWelfareList()
        }, vipWelfareList)
    }

    fun receivePhoneWelfare(id: Int, subType: Int, padcode: String?) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["subType"] = subType
        // The padcode key is added only when a value is given; with null the request carries just
        // id and subType.
        padcode?.let { map["padcode"] = it }
        request({
            welfareApiService.receivePhoneWelfare(map)
        }, receiveWelfareResult)
    }

    /**
     * Calls the same endpoint as receivePhoneWelfare, but the body always holds only id and
     * subType.
     */
    fun receiveWelfare(id: Int, subType: Int, padcode: String?) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["subType"] = subType
        request({
            welfareApiService.receivePhoneWelfare(map)
        }, receiveWelfareResult)
    }

    /**
     * 获取手机列表
     */
    fun getPhoneList() {
        request({
            welfareApiService.getPhoneList()
        }, phoneListData, true)
    }

    fun receiveGameCoupon(welfareId: Int) {
        // Values are typed Int because welfareId is the only entry sent.
        val map = HashMap<String, Int>()
        map["welfareId"] = welfareId
        request({
            welfareApiService.receiveGameCoupon(map)
        }, receiveCouponData, true)
    }

}
