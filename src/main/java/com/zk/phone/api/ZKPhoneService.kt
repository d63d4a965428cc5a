/*
 * Declares the cloud-phone HTTP calls as Retrofit suspend functions, each resumed with the parsed
 * response. Relative paths resolve against the Retrofit base URL and answer in ZKResponse.
 * connect, disConnect, screen and screenInfo carry full URLs built from phoneRelationUrl, so
 * Retrofit skips the base URL for them. Those four take a query map plus a caller-built
 * RequestBody and return their own response types. Instances come from phoneApiService.
 */
package com.zk.phone.api

import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.bean.ZkCloudPhonePaymentBean
import com.dranerio.common.http.ZKResponse
import com.zk.phone.bean.CloudPhoneBuyLogBean
import com.zk.phone.bean.CloudPhoneConfigBean
import com.zk.phone.bean.PaymentStatusBean
import com.zk.phone.bean.RechargePackageBean
import com.zk.phone.bean.VipRuleBean
import com.zk.phone.bean.ZKBasePhoneResponse
import com.zk.phone.bean.ZKPhoneBannerBean
import com.zk.phone.bean.ZKPhoneConfigBean
import com.zk.phone.bean.ZKPhoneConnectResponse
import com.zk.phone.bean.ZKPhoneScreenResponse
import com.zk.phone.bean.ZKPhoneScreenTaskBean
import com.zk.phone.bean.ZKSystemRewardBean
import java.util.HashMap
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

// https://paas.armvm.com/auth/device/connect.html
// post
interface ZKPhoneService {

    @GET("/user/cloud/banner")
    suspend fun getBannerList(): ZKResponse<List<ZKPhoneBannerBean>>

    @GET("/user/cloud/package")
    suspend fun getRechargePackage(): ZKResponse<List<RechargePackageBean>>

    /**
     * Each map entry becomes one query parameter of the GET.
     */
    @GET("/user/cloud/orderList")
    suspend fun getCloudPhoneBuyLog(@QueryMap params: HashMap<String, Any>): ZKResponse<CloudPhoneBuyLogBean>

    @GET("/user/cloud/myList")
    suspend fun getPhoneList(
    ): ZKResponse<List<ZKPhonePageBean>>

    @GET("/user/cloud/config")
    suspend fun getCloudPhoneConfig(): ZKResponse<List<CloudPhoneConfigBean>>

    @GET("/user/payment/status")
    suspend fun getPaymentStatus(@QueryMap params: HashMap<String, Any>): ZKResponse<PaymentStatusBean>


    /**
     * The map is written into the request body by the configured converter; addOrder and
     * updateOrder both answer with ZkCloudPhonePaymentBean.
     */
    @POST("/user/cloud/addOrder")
    suspend fun addOrderCloudPhone(@Body params: HashMap<String, Any>): ZKResponse<ZkCloudPhonePaymentBean>

    @POST("/user/cloud/updateOrder")
    suspend fun couldPhoneRenew(@Body params: HashMap<String, Any>): ZKResponse<ZkCloudPhonePaymentBean>

    @POST("/user/cloud/cancel")
    suspend fun cancelOrderCloudPhone(@Body params: HashMap<String, Any>): ZKResponse<String>

    @POST("/user/cloud/edit")
    suspend fun modifyPhoneName(@Body params: HashMap<String, Any>): ZKResponse<Any>

    @POST("/user/cloud/reboot")
    suspend fun rebootCloudPhone(@Body params: HashMap<String, Any>): ZKResponse<Any>

    @GET("/marketing/cloudActivity/signWelfareOverdueTips")
    suspend fun signWelfareOverdueTips(): ZKResponse<Any>

    /**
     * The RequestBody is sent as given, so the caller sets its content type and encoding.
     */
    @POST(phoneRelationUrl + "auth/device/connect.html")
    suspend fun connect(
        @QueryMap map: HashMap<String, String>,
        @Body requestBody: RequestBody
    ): ZKPhoneConnectResponse


    /**
     * Unlike connect, the result is wrapped in ZKBasePhoneResponse with a String payload.
     */
    @POST(phoneRelationUrl + "auth/device/disconnect.html")
    suspend fun disConnect(
        @QueryMap map: HashMap<String, String>,
        @Body requestBody: RequestBody
    ): ZKBasePhoneResponse<String>

    @POST(phoneRelationUrl + "command/pad/screenshot.html")
    suspend fun screen(
        @QueryMap map: HashMap<String, String>,
        @Body requestBody: RequestBody
    ): ZKPhoneScreenResponse

    @POST(phoneRelationUrl + "command/pad/screenshot-info.html")
    suspend fun screenInfo(
        @QueryMap map: HashMap<String, String>,
        @Body requestBody: RequestBody
    ): ZKPhoneScreenResponse

    /**
     * 获取系统赠送
     */
    @GET("/user/cloud/systemReward")
    suspend fun getSystemReward(): ZKResponse<ZKSystemRewardBean>

    /**
     * 领取系统赠送
     */
    @POST("/user/cloud/addReward")
    suspend fun receiveSystemReward(@Body params: HashMap<String, Any>): ZKResponse<Any>

    /**
     * 获取云手机配置
     */
    @GET("/user/cloud/param")
    suspend fun phoneConfig(@QueryMap params: HashMap<String, Any>): ZKResponse<ZKPhoneConfigBean>

    /**
     * Goes through the base URL rather than phoneRelationUrl and returns a list of screenshot
     * tasks inside ZKResponse.
     */
    @POST("/user/cloud/screenshot")
    suspend fun getCloudPhoneScreenInfo(@Body params: HashMap<String, Any>): ZKResponse<List<ZKPhoneScreenTaskBean>>

    @GET("/user/cloud/rules")
    suspend fun getCloudPhoneRule(): ZKResponse<VipRuleBean>


    companion object {
        // Must stay a const val, because annotation arguments such as the @POST paths above need
        // compile-time constants; its trailing slash joins it to paths that lack a leading one.
        const val phoneRelationUrl = "https://paas.armvm.com/"
    }
}
