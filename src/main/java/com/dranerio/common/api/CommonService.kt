/*
 * Retrofit service interface whose suspend functions each call one backend path and return the
 * body decoded as ZKResponse around a bean. Most calls are GETs with no parameters. The upgrade
 * check sends version and versionCode as query parameters, the share call sends marketingId, and
 * message read POSTs a free key/value map as the request body.
 */
package com.dranerio.common.api

import com.dranerio.common.bean.ActivityInviteBean
import com.dranerio.common.bean.ZKAdBean
import com.dranerio.common.bean.ZKAppConfig
import com.dranerio.common.bean.ZKAppTempSecret
import com.dranerio.common.bean.ZKOnLineServiceBean
import com.dranerio.common.bean.ZKUpgradeInfoBean
import com.dranerio.common.http.ZKResponse
import com.zk.gamebox.my.bean.ActivityShareBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 说明　:公共接口
 */
interface CommonService {


    /** 获取是否有更新信息	 */
    @GET("/base/app/upgradeConfig")
    suspend fun getAUpgradeInfo(@Query("version") version: String,
                                @Query("versionCode") versionCode: Int
    ): ZKResponse<ZKUpgradeInfoBean>

    /*
    * 更新 请求cos的临时秘钥
    * */
    @GET("/base/upload/tmpSecret")
    suspend fun getAppTempSecret(): ZKResponse<ZKAppTempSecret>

    @GET("/base/app/androidConfig")//获取客户端配置
    suspend fun getAppConfig(): ZKResponse<ZKAppConfig>

    /**
     * Decodes into the same ZKAppConfig bean type as getAppConfig.
     */
    @GET("/base/client/certificates")//获取关于我们上次更新的时间
    suspend fun getCertificates(): ZKResponse<ZKAppConfig>

    @GET("/base/app/startPage")//获取开屏广告
    suspend fun getAdInfo(): ZKResponse<ZKAdBean>

    @GET("/marketing/spread/shareData")//邀请好友
    suspend fun getActivityShareInfo(@Query("marketingId") marketingId: Int): ZKResponse<ActivityShareBean>

    @GET("/marketing/spread/activity")//任务中心获取推荐人
    suspend fun getActivityInviteUrl():ZKResponse<ActivityInviteBean>

    @GET("/game/gofly/kefuurl")//获取客服URL地址
    suspend fun getOnLineService():ZKResponse<ZKOnLineServiceBean>

    /** 消息阅读 */
    @POST("/user/message/read")
    suspend fun messageRead(
        @Body params: HashMap<String, Any>): ZKResponse<Any>
}
