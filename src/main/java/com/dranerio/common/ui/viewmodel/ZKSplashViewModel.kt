/*
 * Loads splash-screen ad data. The first call fetches app config, online service info and ad info
 * concurrently, stores the service URL as the host, initialises the COS bridge with the config,
 * saves the ad bean to preferences and preloads its image. Results and errors both end in
 * adBeanData, which later calls simply re-post.
 */
package com.dranerio.common.ui.viewmodel

import com.dranerio.common.api.commonApi
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKAdBean
import com.dranerio.common.bridge.ZKBridgeManager
import com.dranerio.common.bridge.cos.ICosBridge
import com.dranerio.common.ext.request
import com.dranerio.common.host.ZKHostManager
import com.dranerio.common.http.ZKResponse
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKSpUtil
import com.dranerio.common.utils.ZKXUtils
import com.dranerio.core.http.httpbase.paresException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async

class ZKSplashViewModel : ZKBaseViewModel() {


    /**
     * 启动页广告数据
     */
    var adBeanData = ResultStateWrapper<ZKAdBean>()

    fun getAdInfo() {
        // A cached value is re-posted so new observers receive it, and no network request is made.
        this.adBeanData.value?.let {
            this.adBeanData.postValue(adBeanData.value)
            return
        }
        // On failure the COS bridge is still initialised, with null config, and the exception
        // becomes an error state on adBeanData.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            (ZKBridgeManager.bridgesStore?.get(ICosBridge::class.java.simpleName) as? ICosBridge)?.init(
                null
            )
            adBeanData.paresException<ZKAdBean>(exception)
        }
        request({
            val appConfigDef = async { commonApi.getAppConfig() }
            val serviceDef = async { commonApi.getOnLineService() }
            // Throws NullPointerException when the service response has null data.
            ZKHostManager.serviceHost = serviceDef.await().data!!.kefuUrl

            // The ad request starts only after the service response has arrived.
            val adInfoDef = async { commonApi.getAdInfo() }

            (ZKBridgeManager.bridgesStore?.get(ICosBridge::class.java.simpleName) as? ICosBridge)?.init(
                appConfigDef.await().data
            )

            ZKSpUtil.getInstance()
                .setBean(ZKAdBean::class.java.name, adInfoDef.await().data)
            preLoadAd(adInfoDef.await().data)
            ZKResponse(ZKResponse.CODE_RESPONSE_SUCCESS, "success", adInfoDef.await().data)
        }, adBeanData, context = exceptionHandler)
    }


    /**
     * 对广告进行预加载
     */
    private fun preLoadAd(zkAdBean: ZKAdBean?) {
        zkAdBean?.let {
            // Only status 1 triggers a preload.
            if (it.status == 1) {
                val context = ZKXUtils.getApp()
                val width = ZKScreenUtils.getScreenWidth(context)
                var height = ZKScreenUtils.getScreenHeight(context)
                // Type 1 loses 115dp of height, e.g. a 2340px screen at density 3 preloads at 2340
                // - 345 = 1995px.
                if (it.type == 1) {
                    height -= ZKScreenUtils.dp2px(context, 115f)
                }
                ZKImageLoaderUtil.getInstance().preLoad(it.image, context, width, height)
            }
        }
    }

}
