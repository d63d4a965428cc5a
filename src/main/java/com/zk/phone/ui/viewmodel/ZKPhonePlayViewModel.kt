/*
 * Issues three phone API calls keyed by a pad code (connect, config fetch and reboot), each
 * writing its outcome into its own ResultStateWrapper field.
 */
package com.zk.phone.ui.viewmodel

import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.ext.request
import com.dranerio.common.ext.requestNoCheck
import com.zk.phone.api.phoneApiService
import com.zk.phone.bean.ZKPhoneConfigBean
import com.zk.phone.bean.ZKPhoneConnectResponse
import com.zk.phone.helper.ZKPhoneRequestHelper
import com.zk.phone.helper.ZKPhoneSettingParamsHelper

class ZKPhonePlayViewModel : ZKPhoneCommonViewModel() {

    /**
     * Each wrapper is written only by its matching method below; connect goes through
     * requestNoCheck, while the other two go through request.
     */
    var connectData = ResultStateWrapper<ZKPhoneConnectResponse>()
    var configData = ResultStateWrapper<ZKPhoneConfigBean>()
    var rebootCloudPhoneData = ResultStateWrapper<Any>()

    /**
     *  连接云手机
     */
    fun connect(padCode: String) {
        val params = HashMap<String, Any>()
        // One timestamp feeds both encryptParams and getCommonHead, so the header and the
        // encrypted body carry the same capture time.
        val captureTime = System.currentTimeMillis()
        val bean = ZKPhoneSettingParamsHelper.getSettingParamsBean()

        params["padCode"] = padCode
        params["uuid"] = ZKUserInfoBean.getLoginBean().uid
        params["onlineTime"] = 99999

        val paramsStr = encryptParams(params, bean, captureTime)

        requestNoCheck({ phoneApiService.connect(ZKPhoneRequestHelper.getCommonHead(captureTime, bean), bodyByParams(paramsStr)) },
            connectData)
    }

    /**
     *  获取配置
     */
    fun config(padCode: String){
        val params = HashMap<String, Any>()
        params["padCode"] = padCode

        // Unlike connect, the raw map goes straight to the API with no encryption or common
        // header.
        request({ phoneApiService.phoneConfig(params) },
            configData)

    }

    /**
     *  重启
     */
    fun rebootCloudPhone(padCode: String){
        val params = HashMap<String, Any>()
        params["padCode"] = padCode

        request({ phoneApiService.rebootCloudPhone(params) },
            rebootCloudPhoneData)

    }

}
