/*
 * Declares the welfare, VIP, coupon, task and cloud-phone HTTP calls as one Retrofit interface,
 * whose shared instance comes from welfareApiService. Each suspend method sends one request and
 * returns the decoded ZKResponse wrapper. Reads pass their values as query parameters, and where
 * defaults are given they fill in page 1 and limit 20. Writes send a HashMap body that the
 * converter serializes as one object. Several methods use the same path with different map and
 * result types, so the server gets the same request and only the Kotlin result type differs.
 */
package com.zk.gamebox.welfare.api

import com.dranerio.common.bean.ZKAddOrderResultBean
import com.dranerio.common.bean.ZKCouponCodeBean
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.bean.ZKVerificationResult
import com.dranerio.common.bean.ZKVipBean
import com.dranerio.common.bean.ZKWelfareTaskProfitBean
import com.dranerio.common.http.ZKResponse
import com.zk.gamebox.welfare.bean.ActivitiesZoneBean
import com.zk.gamebox.welfare.bean.GameWelfareBean
import com.zk.gamebox.welfare.bean.MyTaskBean
import com.zk.gamebox.welfare.bean.TaskItem
import com.zk.gamebox.welfare.bean.ZKGameGiftBagBean
import com.zk.gamebox.welfare.bean.ZKNewbieTaskListBean
import com.zk.gamebox.welfare.bean.ZKOrderBean
import com.zk.gamebox.welfare.bean.ZKReceiveWelfareResultBean
import com.zk.gamebox.welfare.bean.ZKRevenueList
import com.zk.gamebox.welfare.bean.ZKWelfareBean
import com.zk.gamebox.welfare.bean.ZKWelfareMsgBean
import com.zk.gamebox.welfare.bean.ZkWelfareTaskBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ZKWelfareService {
    /**
     * 福利分享  福利物品领取
     */
    @POST("/user/appWelfare/add")
    suspend fun receivePhoneWelfare(@Body params: HashMap<String, Any>?): ZKResponse<ZKReceiveWelfareResultBean>

    //福利物品列表
    @GET("/user/appWelfare/list")
    suspend fun getVipWelfareList(): ZKResponse<MutableList<ZKWelfareBean>>

    //会员卡片列表
    @GET("/user/appVip/package")
    suspend fun getVipCardList(): ZKResponse<MutableList<ZKVipBean>>

    //下单购买会员
    @POST("/user/appVip/addOrder")
    suspend fun addOrder(@Body params: HashMap<String, Any>?): ZKResponse<ZKAddOrderResultBean>

    //会员订单查询
    @GET("/user/appVip/orders")
    suspend fun getVipOrderList(@Query("page") page: Int, @Query("limit") limit: Int): ZKResponse<ZKOrderBean>

    //取消订单
    @POST("/user/appVip/cancel")
    suspend fun cancelOrder(@Body params: HashMap<String, Any>?): ZKResponse<Any?>

    //兑换码
    @POST("/marketing/task/completeCode")
    suspend fun verificationCode(@Body params: HashMap<String, Any>?): ZKResponse<Any?>

    //福利中心列表
    @GET("/game/coupons/gameWelfare")
    suspend fun getGameWelfareList(@Query("gameId") gameId: String): ZKResponse<MutableList<GameWelfareBean>>


    //专区列表
    @GET("/marketing/task/activityBanner")
    suspend fun getActivitiesZones(@QueryMap params: HashMap<String, Int>): ZKResponse<MutableList<ActivitiesZoneBean>>

    //游戏任务
    @GET("/marketing/task/bountyList")
    suspend fun getWelfareGameTasks(
        @Query("page") page: Int,
        @Query("limit") limit: Int = 20
    ): ZKResponse<ZkWelfareTaskBean>

    //游戏任务报名
    @POST("/marketing/task/signUp")
    suspend fun signUpGameTask(@Body params: HashMap<String, Int>?): ZKResponse<Any?>

    //游戏奖金详情
    @GET("/marketing/task/bountyDetails")
    suspend fun getBountyDetails(
        @Query("taskId") taskId: Int,
        @Query("rId") rId: Int
    ): ZKResponse<TaskItem>

    //游戏奖金领取
    @POST("/marketing/task/receive")
    suspend fun receiveRewards(@Body params: HashMap<String, Any?>?): ZKResponse<ZKVerificationResult>

    //游戏收益
    @GET("/marketing/task/profit")
    suspend fun getWelfareTaskProfit(): ZKResponse<ZKWelfareTaskProfitBean>

    //收益明细
    @GET("/marketing/task/profitDetails")
    suspend fun getRevenueList(@Query("page") page: Int, @Query("limit") limit: Int): ZKResponse<ZKRevenueList>

    //获取新手任务列表
    @GET("/marketing/task/noviceList")
    suspend fun getNewbieTaskList(): ZKResponse<MutableList<ZKNewbieTaskListBean>>

    //完成新手任务
    @POST("/marketing/task/completeNovice")
    suspend fun verificationTask(@Body params: HashMap<String, Any?>?): ZKResponse<Any?>

    //获取云机列表
    @GET("/user/cloud/myList")
    suspend fun getPhoneList(): ZKResponse<MutableList<ZKPhonePageBean>>


    //领取云机 领取福利物品
    @POST(" /user/cloud/addReward")
    suspend fun receiveCloudPhoneRewards(@Body params: HashMap<String, Any?>?): ZKResponse<ZKReceiveWelfareResultBean>

    //系统奖励领取 兑换码
    @POST("/user/cloud/addReward")
    suspend fun receiveSystemReward(@Body params: HashMap<String, Any?>?): ZKResponse<ZKWelfareMsgBean>

    //领取游戏专属券
    @POST("/game/coupons/add")
    suspend fun receiveGameCoupon(@Body params: HashMap<String, Int>?): ZKResponse<ZKCouponCodeBean>

    //任务审核
    @POST("/marketing/task/examine")
    suspend fun taskExamine(@Body params: HashMap<String, Any?>?): ZKResponse<Any?>

    //take award
    @POST("/marketing/task/receive")
    suspend fun taskReceive(@Body params: HashMap<String, Int>?): ZKResponse<Any?>

    //我的任务
    @GET("/marketing/task/myTasks")
    suspend fun myTasks(
        @Query("type") type: Int,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): ZKResponse<MyTaskBean>

    /**
     * Sends the same request that signUpGameTask sends: the same path and a map of integer values
     * as the body. Its result is typed Any?, so callers only look at whether the wrapper reports
     * success.
     */
    @POST("/marketing/task/signUp")
    suspend fun taskSignup(@Body params: HashMap<String, Int>?): ZKResponse<Any?>

    //放弃
    @POST("/marketing/task/giveUp")
    suspend fun taskGiveUp(@Body params: HashMap<String, Int>?): ZKResponse<Any?>

    //领取游戏大礼包
    @POST("/game/giftbag/collect")
    suspend fun receiveGameGiftBag(@Body params: HashMap<String, Int>?): ZKResponse<ZKCouponCodeBean>

    //获取游戏大礼包列表
    @GET("/game/giftbag/list")
    suspend fun getGameGiftBag(@Query("gameId") gameId: String): ZKResponse<MutableList<ZKGameGiftBagBean>>

    //领取悬赏奖励
    @POST("/marketing/task/receive")
    suspend fun pickupRewardMoney(@Body params: HashMap<String, Any?>?): ZKResponse<Any?>




}
