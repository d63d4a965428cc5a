/*
 * Builds a new SettingParamsBean on each call and fills it with the app key, secret key and DES
 * key from ZKConstant.PhoneClient.
 */
package com.zk.phone.helper

import com.dranerio.common.constant.ZKConstant
import com.zk.phone.bean.SettingParamsBean

object ZKPhoneSettingParamsHelper {
    fun getSettingParamsBean(): SettingParamsBean {
        val settingParamsBean = SettingParamsBean()
        settingParamsBean.appkey = ZKConstant.PhoneClient.appKey
        settingParamsBean.secretKey = ZKConstant.PhoneClient.appSecret
        settingParamsBean.desKey = ZKConstant.PhoneClient.desKey
        return settingParamsBean
    }
}
