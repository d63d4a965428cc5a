package com.dranerio.common.api

import com.dranerio.common.bean.UploadPathBean
import com.dranerio.common.bean.ZKAddOrderResultBean
import com.dranerio.common.bean.ZKModifyAvatarBean
import com.dranerio.common.bean.ZKPaymentBean
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.bean.ZkCloudPhonePaymentBean
import com.dranerio.common.http.ZKResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 说明　:支付相关接口
 */
interface PaymentService {

    /** 支付渠道	 */
    @GET("/user/payment/channel")
    suspend fun getPaymentChannel(@QueryMap params: HashMap<String, Any>): ZKResponse<List<ZKPaymentChannelBean>>

    /** 创建支付数据	 */
    @POST("/user/payment/pay")
    suspend fun createPaymentPay(@Body params: HashMap<String, Any>): ZKResponse<ZKPaymentBean>

    //游戏内支付
    @POST("/user/payment/gamePay")
    suspend fun createPaymentPayGame(@Body params:HashMap<String,Any>): ZKResponse<ZKPaymentBean>

    /*
    * 游戏购买
    * */
    @POST("/game/order/add")
    suspend fun createOrderBuyGame(@Body params: HashMap<String, Any>): ZKResponse<ZkCloudPhonePaymentBean>

    //添加Vip订单
    @POST("/user/appVip/addOrder")
    suspend fun addVipOrder(@Body params: HashMap<String, Any>): ZKResponse<ZKAddOrderResultBean>

    /**
     * 修改 头像接口
     * @param params HashMap<String, Any>
     * @return ZKResponse<ZKModifyAvatarBean>
     */
    @POST("/user/user/headPortrait")
    suspend fun modifyAavatar(@Body params: HashMap<String, Any>):ZKResponse<ZKModifyAvatarBean>

    /**
     * 获取上传地址
     * @param module Int
     * @param ext String
     * @return ZKResponse<UploadPathBean>
     */
    @GET("/base/upload/path")
    suspend fun getUploadPath(@Query("module") module: Int,
                              @Query("ext") ext:String): ZKResponse<UploadPathBean>
}
