/*
 * Loads startup data as one request. syncRequest runs two API calls in sequence inside the block
 * given to request, and the combined result is delivered through appInitData. The public key is
 * saved before the config is requested.
 */
package com.dranerio.common.ui.viewmodel

import com.dranerio.common.api.commonApi
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKInItBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.ext.request
import com.dranerio.common.http.ZKResponse
import com.dranerio.common.utils.ZKSpUtil
import com.dranerio.common.utils.ZKStringUtil
import kotlinx.coroutines.CoroutineScope

class ZKRequestAppConfigViewModel : ZKBaseViewModel() {
    var appInitData = ResultStateWrapper<ZKInItBean>()

    fun requestInitBean() {
        request({
            syncRequest(this)
        }, appInitData)
    }

    /**
     * Fetches the certificate, stores its public key, then loads the app config.
     */
    private suspend fun syncRequest(scoped: CoroutineScope): ZKResponse<ZKInItBean> {
        val certificate = commonApi.getCertificates()
        // The data!! throws if the certificate response has no data, so the key is not stored and
        // the config is not fetched.
        val publicKey = ZKStringUtil.parsePublicKey(certificate.data!!.publicKey)
        ZKSpUtil.getInstance().setStringValue(ZKConstant.ZKSP.PUBLIC_KEY, publicKey)
        val appConfig = commonApi.getAppConfig()
        // Only the config data is kept. The reply is always rebuilt with the success code, which
        // drops the config response's own code and message.
        return ZKResponse(ZKResponse.CODE_RESPONSE_SUCCESS, "成功", ZKInItBean(appConfig.data!!, null))
    }
}
