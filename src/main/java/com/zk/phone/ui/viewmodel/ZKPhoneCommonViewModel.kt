/*
 * Loads cloud phone data into two ResultStateWrapper holders through the base request helper. The
 * screen path makes two encrypted calls in order: screen returns task ids, and after a one-second
 * pause screenInfo is asked for those tasks. Both calls share one nonce and one settings bean. A
 * generic retry helper with capped exponential backoff is also provided.
 */
package com.zk.phone.ui.viewmodel

import com.google.gson.Gson
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.ext.request
import com.dranerio.common.utils.ZKListUtils
import com.zk.phone.api.phoneApiService
import com.zk.phone.bean.SettingParamsBean
import com.zk.phone.bean.ZKBasePhoneResponse
import com.zk.phone.bean.ZKPhoneScreenTaskBean
import com.zk.phone.helper.ZKPhoneRequestHelper
import com.zk.phone.helper.ZKPhoneSettingParamsHelper
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.io.IOException

open class ZKPhoneCommonViewModel : ZKBaseViewModel() {

    /**
     * Both screen methods write their result into this same wrapper.
     */
    var screenTaskData = ResultStateWrapper<List<ZKPhoneScreenTaskBean>>()

    var phoneListData = ResultStateWrapper<List<ZKPhonePageBean>>()

    fun getPhoneScreenInfo(padCodes: List<String>) {
        request({ screenRequest(padCodes) }, screenTaskData)
    }

    fun getCloudPhoneScreenInfo(padCodes: List<String>) {
        val params = HashMap<String, Any>()
        // The codes are sent here as one comma-joined string, while screenRequest sends them as a
        // JSON array.
        val padCodesStr = ZKListUtils.listToString(padCodes, ',')
        params["padCodes"] = padCodesStr
        request({ phoneApiService.getCloudPhoneScreenInfo(params) }, screenTaskData)
    }

    fun getPhoneList() {
        request({ phoneApiService.getPhoneList() }, phoneListData)
    }

    private suspend fun screenRequest(padCodes: List<String>): ZKBasePhoneResponse<List<ZKPhoneScreenTaskBean>> {
        val params = HashMap<String, Any>()
        // The nonce is taken once and reused for both calls' encryption and headers.
        val nonce = System.currentTimeMillis()
        val settingParamsBean = ZKPhoneSettingParamsHelper.getSettingParamsBean()
        params["padCodes"] = padCodes
        val encryptInfo = encryptParams(params, settingParamsBean, nonce)
        val head = ZKPhoneRequestHelper.getCommonHead(nonce, settingParamsBean)
        val body = bodyByParams(encryptInfo)
        val screenResponse = phoneApiService.screen(head, body)

        //Wait for 1 second to get the data
        delay(1000)
        // If the first call returns no tasks, taskIds is empty and the second request is still
        // sent.
        val taskIds = screenResponse.data.map { it.taskId }
        val infoParams = HashMap<String, Any>()
        infoParams["taskIds"] = taskIds
        val encryptInfoParams = encryptParams(infoParams, settingParamsBean, nonce)
        val head2 = ZKPhoneRequestHelper.getCommonHead(nonce, settingParamsBean)
        val body2 = bodyByParams(encryptInfoParams)
        return phoneApiService.screenInfo(head2, body2)
    }

    /**
     * Tries block up to times-1 times, ignoring only IOException and sleeping between tries. The
     * last try lets any exception propagate. With times of 1 or less, block runs exactly once.
     */
    suspend fun <T> retryIO(
        times: Int = Int.MAX_VALUE, // 重试次数
        initialDelay: Long = 100, // 初始延迟时间
        maxDelay: Long = 1000, // 最大延迟时间
        factor: Double = 2.0, // 延迟时间增长因子
        block: suspend () -> T // 需要重试的代码块
    ): T {
        var currentDelay = initialDelay
        repeat(times - 1) {
            try {
                return block()
            } catch (e: IOException) {
            }
            delay(currentDelay)
            // With the defaults, delays go 100, 200, 400, 800, then 1000, because 1600 is capped
            // at maxDelay.
            currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
        }
        return block()
    }

    protected fun encryptParams(params: HashMap<String, Any>, settingParamsBean: SettingParamsBean, nonce: Long): String {
        // If encryption yields null, the request body becomes an empty string.
        return ZKPhoneRequestHelper.encryptParams(Gson().toJson(params), settingParamsBean.desKey, nonce) ?: ""
    }

    protected fun bodyByParams(encryptInfoParams: String): RequestBody {
        // The encrypted text is sent as-is under a JSON content type.
        return RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), encryptInfoParams)
    }
}
