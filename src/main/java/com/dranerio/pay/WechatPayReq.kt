/*
 * Turns the server-prepared WechatPayBean into WeChat's PayReq and sends it through a WeChat API
 * object registered under the configured app id. Nothing is returned here.
 */
package com.dranerio.pay

import android.app.Activity
import com.dranerio.common.config.CommonAppConfig
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Description: hands a WeChat pay order to the WeChat app; the outcome comes back to WXPayEntryActivity.
 */
class WechatPayReq {

    fun sendPay(activity: Activity?, bean: WechatPayBean?) {
        // A missing activity or order sends nothing.
        if (activity == null || bean == null) return
        val api = WXAPIFactory.createWXAPI(activity, CommonAppConfig.APP_ID)
        api.registerApp(CommonAppConfig.APP_ID)
        api.sendReq(PayReq().apply {
            // An order without its own app id falls back to the same id the API was registered
            // with.
            appId = bean.appid ?: CommonAppConfig.APP_ID
            partnerId = bean.partnerid
            prepayId = bean.prepayid
            packageValue = bean.packageValue
            nonceStr = bean.noncestr
            timeStamp = bean.timestamp
            sign = bean.sign
        })
    }
}
