/*
 * Sends the cloud phone purchase requests: payment status, configuration, recharge packages,
 * membership rules, new orders, renewals, purchase history and cancellation. Each method passes
 * one phoneApiService call and its matching ResultStateWrapper field to the shared request helper,
 * and the UI observes that field for the outcome. Calls with arguments first copy them into a
 * HashMap under fixed keys. Only the membership rule is reused between calls.
 */
package com.zk.phone.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZkCloudPhonePaymentBean
import com.dranerio.common.ext.request
import com.zk.phone.api.phoneApiService
import com.zk.phone.bean.CloudPhoneBuyLogBean
import com.zk.phone.bean.CloudPhoneConfigBean
import com.zk.phone.bean.PaymentStatusBean
import com.zk.phone.bean.RechargePackageBean
import com.zk.phone.bean.VipRuleBean
import java.util.HashMap

class ZKCloudPhoneBuyViewModel: ZKBaseViewModel() {

    /**
     * Each wrapper shares its name with the method that fills it. Kotlin keeps properties and
     * functions apart, so getPaymentStatus the field and getPaymentStatus(orderId) the method do
     * not clash.
     */
    var getPaymentStatus = ResultStateWrapper<PaymentStatusBean>()
    var getCloudPhoneConfig = ResultStateWrapper<List<CloudPhoneConfigBean>>()
    var getRechargePackage = ResultStateWrapper<List<RechargePackageBean>>()
    var getVipRule = ResultStateWrapper<VipRuleBean>()
    var addOrderCloudPhone = ResultStateWrapper<ZkCloudPhonePaymentBean>()
    var couldPhoneRenew = ResultStateWrapper<ZkCloudPhonePaymentBean>()
    var getCloudPhoneBuyLog = ResultStateWrapper<CloudPhoneBuyLogBean>()
    var cancelOrderCloudPhone = ResultStateWrapper<String>()

    /**
     * 查询订单支付状态
     */
    fun getPaymentStatus(orderId: Int) {
        val params = HashMap<String, Any>()
        params["orderId"] = orderId
        request(
            { phoneApiService.getPaymentStatus(
                params) },
            getPaymentStatus)

    }

    /**
     * 获取云手机配置
     */
    fun getCloudPhoneConfig(){
        request(
            { phoneApiService.getCloudPhoneConfig() },
            getCloudPhoneConfig)
    }

    /**
     * 获取充值套餐
     */
    fun getRechargePackage(){
        request(
            { phoneApiService.getRechargePackage() },
            getRechargePackage)
    }

    /**
     * 获取会员规则
     */
    fun getCloudPhoneRule(){

        // Once the wrapper holds a value, postValue re-emits it so observers are notified again
        // without a second network call.
        if (getVipRule.value != null){
            getVipRule.postValue(getVipRule.value) // 直接返回缓存数据
            return
        }

        request(
            { phoneApiService.getCloudPhoneRule() },
            getVipRule)
    }

    /**
     * 添加云手机订单
     */
    fun addOrderCloudPhone(packageId: Int, name: String, amount: Int, firstStatus: Int){
        val params = HashMap<String, Any>()
        // The server receives these exact keys, so renaming a key changes the request.
        params["packageId"] = packageId // 套餐id
        params["name"] = name
        params["amount"] = amount
        params["firstStatus"] = firstStatus
        request(
            { phoneApiService.addOrderCloudPhone(params) },
            addOrderCloudPhone)
    }

    /**
     * 已有设备续费
     */
    fun couldPhoneRenew(packageId: Int, name: String, amount: Int, padcode: String, firstStatus: Int){
        val params = HashMap<String, Any>()
        params["packageId"] = packageId // 套餐id
        params["name"] = name
        params["amount"] = amount
        // padcode selects the existing device to extend. Otherwise the body matches
        // addOrderCloudPhone.
        params["padcode"] = padcode // 云手机编号
        params["firstStatus"] = firstStatus
        request(
            { phoneApiService.couldPhoneRenew(params) },
            couldPhoneRenew)
    }

    /**
     * 获取购买记录
     */
    fun getCloudPhoneBuyLog(page: Int){
        val map = HashMap<String, Any>()
        map["page"] = page
        request({ phoneApiService.getCloudPhoneBuyLog(map) },getCloudPhoneBuyLog)
    }

    /**
     * 取消云手机订单
     */
    fun cancelOrderCloudPhone(id: Int){
        val map = HashMap<String, Any>()
        // Cancellation names the order under "id", while getPaymentStatus sends it under
        // "orderId".
        map["id"] = id
        request({ phoneApiService.cancelOrderCloudPhone(map) },cancelOrderCloudPhone)
    }


}
