/*
 * Declares the HTTP endpoints for the signed-in user's area: game tasks, favourites, help,
 * withdrawals and balance history, login and phone checks, WeChat binding, profile edits, gift
 * bags, downloaded games, activity banners, notices and replies, a cooperation form and Aliyun
 * identity certification. Retrofit builds the implementation from the annotations, and each method
 * suspends and returns the decoded body wrapped in ZKResponse<T>. Data goes out as @Body maps
 * encoded by the client's converter, as form-encoded @Field values, or as @Query parameters. Most
 * bodies are HashMap<String, Any>, while the message read and delete calls take only Int values
 * and the cooperation form allows null strings.
 */
package com.zk.gamebox.my.api

import com.dranerio.common.bean.ZKListWrapper
import com.dranerio.common.bean.ZKModifyAvatarBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.http.ZKResponse
import com.zk.gamebox.my.bean.ActivityCenterBean
import com.zk.gamebox.my.bean.AliYunCertifyBean
import com.zk.gamebox.my.bean.AliyunCertifyResultBean
import com.zk.gamebox.my.bean.HelpProblemBean
import com.zk.gamebox.my.bean.ProblemInfoBean
import com.dranerio.common.bean.UploadPathBean
import com.zk.gamebox.my.bean.WithdrawConfigBean
import com.zk.gamebox.my.bean.ZKBalanceDetailBean
import com.zk.gamebox.my.bean.ZKGetGiftResult
import com.zk.gamebox.my.bean.ZKMsgCountBean
import com.zk.gamebox.my.bean.ZKMyCollectBean
import com.zk.gamebox.my.bean.ZKMyGameBean
import com.zk.gamebox.my.bean.ZKMyGiftBagBean
import com.zk.gamebox.my.bean.ZKMyGiftDetail
import com.zk.gamebox.my.bean.ZKNoticeMsgBean
import com.zk.gamebox.my.bean.ZKReplyMsgBean
import com.zk.gamebox.my.bean.ZKServiceBean
import com.zk.gamebox.my.bean.ZKTaskBean
import com.zk.gamebox.my.bean.ZKWithdrawCondition
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Because every method suspends, calls must run inside a coroutine or another suspend function;
 * with Retrofit's suspend support and a non-Response return type, a non-2xx status is thrown as an
 * HttpException and a network failure as an IOException, so callers have to catch those rather
 * than only checking ZKResponse. Kotlin default arguments fill in omitted values before the
 * request is built: getBalanceDetail(3) asks for page 3 with limit=20, getMsgList and getReplyList
 * do the same, and getActivityCenterList() sends type=1. Paths begin with a slash, so Retrofit
 * resolves them from the host root and drops any path in the base URL.
 */
interface ZKMIneService {
    companion object{
        /**
         * Holds /user, the first path segment shared by the login, security, settings, message and
         * profile endpoints below; their annotations write the segment out in full rather than
         * building on this constant, so changing it alone moves none of those requests.
         */
        const val myRelationUrl = "/user"

    }
    //获取任务列表
    @GET("/game/task/list")
    suspend fun getHotTaskList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ZKResponse<ZKTaskBean>

    //报名
    @POST("/game/task/signup")
    suspend fun signupTask(@Body params: HashMap<String, Any>): ZKResponse<String>

    //提交
    @POST("/game/task/code")
    suspend fun submitTask(@Body params: HashMap<String, Any>): ZKResponse<String>

    //获已接任务列表
    @GET("/game/task/mylist")
    suspend fun getMyTaskList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ZKResponse<ZKTaskBean>

    //获取客服信息
    @GET("/user/info/qq")
    suspend fun getServiceInfo(): ZKResponse<ZKServiceBean>

    //获取收藏列表
    @GET("/game/collect/list")
    suspend fun getMyCollections(@QueryMap params: HashMap<String, Any>): ZKResponse<ZKMyCollectBean>

    //常见问题
    @GET("/marketing/problem/faq")
    suspend fun getMarketingProblem():ZKResponse<List<HelpProblemBean>>
    //常见问题分类
    @GET("/marketing/problem/category")
    suspend fun getMarketingProblemCategory():ZKResponse<List<HelpProblemBean>>
    //常见问题信息
    @GET("/marketing/problem/info")
    suspend fun getProblemInfo():ZKResponse<ProblemInfoBean>
    //提交问题
    @POST("/marketing/problem/problem")
    suspend fun submitHelpQuestion(@Body params: HashMap<String, Any>):ZKResponse<String>
    //获取提现配置信息
    @GET("/marketing/exchange/info")
    suspend fun getWithdrawConfig():ZKResponse<WithdrawConfigBean>
    //获取提现条件
    @GET("/marketing/exchange/condition")
    suspend fun getWithdrawCondition():ZKResponse<ZKWithdrawCondition>
    //提现
    @POST("/marketing/exchange/reward")
    suspend fun withdraw(@Body params: HashMap<String, Any>):ZKResponse<String>
    //获取余额明细
    @GET("/marketing/spread/record")
    suspend fun getBalanceDetail(
        @Query("page") page: Int,
        @Query("limit") limit: Int = 20
    ):ZKResponse<ZKBalanceDetailBean>
    //校验验证码
    @POST("/user/user/checkCode")
    suspend fun checkCode(@Body params: HashMap<String, Any>): ZKResponse<String>

    //一键登录
    @POST("/user/login/jiguang")
    suspend fun oneKeyLogin(@Body params: HashMap<String, Any>): ZKResponse<ZKUserInfoBean>

    //短信登录
    @POST("/user/login/sms")
    suspend fun smsLogin(@Body params: HashMap<String, Any>): ZKResponse<ZKUserInfoBean>

    //发送手机验证码
    @POST("/user/security/smsSend")
    suspend fun smsSendCode(@Body params: HashMap<String, Any>): ZKResponse<String>
    //授权登录
    @POST(" /user/quicksdk/auth")
    suspend fun authLogin(@Body params: HashMap<String, Any>): ZKResponse<Any>
    //微信登录
    @FormUrlEncoded
    @POST("/user/login/weixin")
    suspend fun wechatLogin(@Field("code") code:String):ZKResponse<ZKUserInfoBean>
    //校验微信绑定
    @FormUrlEncoded
    @POST("/user/third/weixinAppBindCheck")
    suspend fun getWechatAuth(@Field("code") code:String):ZKResponse<String>
    //修改手机号规则
    @GET("/user/user/telRules")
    suspend fun changePhoneRule():ZKResponse<String>
    //校验手机号
    @POST("/user/user/telCheck")
    suspend fun telCheck(@Body params: HashMap<String, Any>):ZKResponse<String>
    //绑定微信
    @FormUrlEncoded
    @POST("/user/third/weixinAppBind")
    suspend fun weixinAppBind(@Field("code") code:String):ZKResponse<String>
    //微信解绑
    @POST("/user/third/weixinUnbind")
    suspend fun weixinUnbind(@Body params: HashMap<String, Any>):ZKResponse<String>
    //注销
    @FormUrlEncoded
    @POST("/user/settings/cancel")
    suspend fun logOffAccount(@Field("code") code:Int):ZKResponse<String>
    //修改呢称
    @POST("/user/user/nickname")
    suspend fun modifyNickname(@Body params: HashMap<String, Any>):ZKResponse<String>
    //修改头像
    @POST("/user/user/headPortrait")
    suspend fun modifyAavatar(@Body params: HashMap<String, Any>): ZKResponse<ZKModifyAvatarBean>
    //获取上传文件的路径
    @GET("/base/upload/path")
    suspend fun getUploadPath( @Query("module") module: Int,
                               @Query("ext") ext: String): ZKResponse<UploadPathBean>
    //获取礼包列表
    @GET("/game/giftbag/mylist")
    suspend fun getMyGiftBag( ): ZKResponse<List<ZKMyGiftBagBean>>
    //获取礼包详情
    @GET("/game/giftbag/detail")
    suspend fun getMyGiftDetail(@Query("giftbagId") giftbagId: Int ): ZKResponse<ZKMyGiftDetail>
    //获取已下载游戏
    @GET("/game/download/list")
    suspend fun getMyGames(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ):ZKResponse<ZKMyGameBean>
    //我的礼包-领取-激活码
    @POST("/game/giftbag/collect")
    suspend fun getMyGiftResult(@Body params: HashMap<String, Any>): ZKResponse<ZKGetGiftResult>
    //获取活动中心列表
    @GET("/marketing/marketing/appBanner")
    suspend fun getActivityCenterList(
        @Query("type") type: Int =1
    ):ZKResponse<List<ActivityCenterBean>>
    //消息列表
    @GET("/user/message/list")
    suspend fun getMsgList(
        @Query("page") page: Int,
        @Query("limit") limit: Int = 20
    ):ZKResponse<ZKListWrapper<ZKNoticeMsgBean>>
    //消息已读
    @POST("/user/message/read")
    suspend fun msgRead(@Body params: HashMap<String, Int>):ZKResponse<Any>
    //未读消息数
    @GET("/user/message/unreadCount")
    suspend fun getNoticeMsgCount():ZKResponse<ZKMsgCountBean>
    //消息全部已读
    @POST("/user/message/allRead")
    suspend fun msgAllRead():ZKResponse<Any>
    //回复列表
    @GET("/user/message/replyList")
    suspend fun getReplyList(
        @Query("page") page: Int,
        @Query("limit") limit: Int = 20
    ):ZKResponse<ZKListWrapper<ZKReplyMsgBean>>
    //回复未读消息数
    @GET("/user/message/replyUnreadCount")
    suspend fun getReplyCount():ZKResponse<ZKMsgCountBean>
    //回复消息已读
    @POST("/user/message/replyRead")
    suspend fun replyRead(@Body params: HashMap<String, Int>):ZKResponse<Any>
    //回复消息删除
    @POST("/user/message/replyDel")
    suspend fun replyDelete(@Body params: HashMap<String, Int>):ZKResponse<Any>
    //商务合作表单提交
    @POST("/user/user/bizCooperation")
    suspend fun postBizCooperation(@Body params: HashMap<String,String?>):ZKResponse<Any>
    //获取阿里云认证的参数
    @POST("/user/security/aliyunCertify")
    suspend fun aliyunCertify(@Body params: HashMap<String,Any>):ZKResponse<AliYunCertifyBean>
    //校验阿里云认证
    @POST("/user/security/aliyunCertifyCheck")
    suspend fun getAlipayCertifyAuth(@Body params: HashMap<String,Any>):ZKResponse<AliYunCertifyBean>
    //阿里云认证结果
    @GET("/user/security/aliyunCertifyResult")
    suspend fun aliyunCertifyResult( ):ZKResponse<AliyunCertifyResultBean>
    //删除已下载游戏
    @POST("/game/download/del")
    suspend fun deleteMyGames(@Body params: HashMap<String,Int>):ZKResponse<Any>
}
