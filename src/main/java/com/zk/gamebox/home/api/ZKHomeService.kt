/*
 * Declares the home module's HTTP endpoints as a Retrofit interface. Games, reviews and replies,
 * coupons, welfare, search, home-page data and login gifts are covered. Every method is a suspend
 * function returning the shared ZKResponse wrapper, so callers run them from a coroutine and read
 * the status and data from that wrapper. The single instance is built lazily through ZKHttpApi as
 * homeApiService, and every call goes through it. Request maps passed as @Body are serialized by
 * whatever converter that Retrofit instance uses, and @QueryMap entries each become one query
 * parameter.
 */
package com.zk.gamebox.home.api

import com.dranerio.common.bean.ZKCouponCodeBean
import com.dranerio.common.bean.ZKListWrapper
import com.dranerio.common.bean.ZKOnLineServiceBean
import com.dranerio.common.http.ZKResponse
import com.zk.gamebox.home.bean.Sub
import com.zk.gamebox.home.bean.ZKBasicGameBean
import com.zk.gamebox.home.bean.ZKColumnBean
import com.zk.gamebox.home.bean.ZKCommentDetailsBean
import com.zk.gamebox.home.bean.ZKCommentDetailsReplyBean
import com.zk.gamebox.home.bean.ZKGameBean
import com.zk.gamebox.home.bean.ZKGameCouponBean
import com.zk.gamebox.home.bean.ZKGameDetailBean
import com.zk.gamebox.home.bean.ZKGameDetailGameBean
import com.zk.gamebox.home.bean.ZKGameDetailNoticeBean
import com.zk.gamebox.home.bean.ZKGameFeaturedBean
import com.zk.gamebox.home.bean.ZKGameLegendTimeResponse
import com.zk.gamebox.home.bean.ZKGameListWrapper
import com.zk.gamebox.home.bean.ZKGameRating
import com.zk.gamebox.home.bean.ZKGameRecommendResponse
import com.zk.gamebox.home.bean.ZKGameReview
import com.zk.gamebox.home.bean.ZKGameSearchBean
import com.zk.gamebox.home.bean.ZKGameTypeBean
import com.zk.gamebox.home.bean.ZKHomeGameRecommendBean
import com.zk.gamebox.home.bean.ZKHomeMarqueeBean
import com.zk.gamebox.home.bean.ZKLastRatingBean
import com.zk.gamebox.home.bean.ZKLikeRequest
import com.zk.gamebox.home.bean.ZKLoginGiftBean
import com.zk.gamebox.home.bean.ZKMyVoucherBean
import com.zk.gamebox.home.bean.ZKOneYuanBean
import com.zk.gamebox.home.bean.ZKPickupGiftBean
import com.zk.gamebox.home.bean.ZKRatingAndReviewRequestBean
import com.zk.gamebox.home.bean.ZkVoucherDetailBean

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ZKHomeService {


    /**
     * 购买渠道的游戏领取赠送代金券接口
     */
    @POST("/game/coupons/add")
    suspend fun receiveGameCoupon(@Body params: HashMap<String, Int>): ZKResponse<ZKCouponCodeBean>

    /**
     * 获取线上客服联系方式
     */
    @GET("/game/gofly/kefuurl")
    suspend fun getOnLineService(): ZKResponse<ZKOnLineServiceBean>

    /**
     * 登录有礼奖品列表
     */
    @GET("/marketing/appLogin/config")
     suspend fun getLoginGift(): ZKResponse<ZKLoginGiftBean>

    /**
     * 登录有礼领取
     */
    @POST("/marketing/appLogin/add")
     suspend fun pickupLoginGift(@Body params: HashMap<String, Any>): ZKResponse<ZKPickupGiftBean>

    /**
     * 游戏视频播放次数 自动点赞
     */
    @POST("/game/reviews/like")
    suspend fun like(@Body body: ZKLikeRequest): ZKResponse<Any>
    /**
     * 我的代金券
     */
    @GET("/game/coupons/user")
    suspend fun getMyVoucherList(@Query("type")type: Int,@Query("page")page: Int): ZKResponse<ZKMyVoucherBean>

    /**
     * 代金券详情
     */
    @GET(" /game/coupons/details")
    suspend fun getVoucherDetail(@Query("welfareId") id: Int, @Query("rId") rId: Int): ZKResponse<ZkVoucherDetailBean>


    /**
     * 查看指定游戏可用福利
     */
    @GET("/game/coupons/list")
    suspend fun getGameCouponList(@Query("type") type: String): ZKResponse<List<ZKGameCouponBean>>

    /**
     * 获取小游戏列表数据
     */
    @GET("/game/app/list")
    suspend fun getGameAppList(@QueryMap params: HashMap<String, Any>): ZKResponse<ZKOneYuanBean>


    /**
     * 获取通知详情
     */
    @GET("/game/appGame/notice")
    suspend fun getGameDetailNoticeDetail(@Query("id") id: String): ZKResponse<ZKGameDetailNoticeBean>

    /**
     * 游戏点赞
     */
    @POST("/game/reviews/like")
    suspend fun getCommentLike(@Body params: HashMap<String, Int>): ZKResponse<Any>

    /**
     * 获取游戏详情底部热门旧版里面的全部游戏列表
     */
    @GET("/game/app/recommend")
    suspend fun getGameDetailOtherGame(@QueryMap params: HashMap<String, Any>): ZKResponse<List<ZKGameDetailGameBean>>
    /**
     * 点击选择线上游戏
     */
    @GET("/game/appGame/serverList")
    suspend fun getLegendTimeList(): ZKResponse<ZKGameLegendTimeResponse>

    /**
     * 游戏评价
     */
    @GET("/game/reviews/detail")
    suspend fun getReceiveDetails(@Query("reviewsId") reviewsId: Int?): ZKResponse<ZKCommentDetailsBean>

    /**
     * 二级回复
     */
    @GET("/game/reviews/replyList")
    suspend fun getReplyList(@Query("rid") rid: Int?,
                             @Query("page") page: Int?,
    ): ZKResponse<ZKListWrapper<ZKCommentDetailsReplyBean>>

    /**
     * Deletes a second-level reply; the body map is sent as-is. The result type is Any, so callers
     * can only use the wrapper's status, not any returned data.
     */
    @POST("/game/reviews/replyDel")
    suspend fun getReplyDel(@Body params: HashMap<String, Int>): ZKResponse<Any>

    /**
     * 二级回复评论的接口
     */
    @POST("/game/reviews/reply")
    suspend fun getSendTwoComment(@Body params: HashMap<String, Any>): ZKResponse<Sub>

    /**
     * Uses the same reply endpoint as getSendTwoComment but decodes the data as
     * ZKCommentDetailsReplyBean instead of Sub. The caller picks the method by the shape it needs,
     * and both must stay in step with what the server returns.
     */
    @POST("/game/reviews/reply")
    suspend fun getSendComment(@Body params: HashMap<String, Any>): ZKResponse<ZKCommentDetailsReplyBean>

    /**
     * 游戏下载次数统计
     */
    @POST("/game/download/count")
    suspend fun downloadCount(@Body params: HashMap<String, Int>): ZKResponse<Any>


    /**
     * 添加我的游戏列表
     */
    @POST("/game/download/add")
    suspend fun addMyGames(@Body params: HashMap<String, Int>): ZKResponse<Any>

    /**
     * 删除评论
     */
    @POST("/game/reviews/delReviews")
    suspend fun postReviewsDel(@Body params: HashMap<String, Int>): ZKResponse<Any>

    /**
     * 我的福利模块
     */
    @GET("/marketing/marketing/appBanner")
    suspend fun getWelfareList(@Query("type") type: Int): ZKResponse<List<ZKColumnBean>>

    /**
     * 获取游戏评论上次提交评分
     */
    @GET("/game/reviews/lastRating")
    suspend fun getLastRating(@Query("gameId") gameId: Int): ZKResponse<ZKLastRatingBean>

    /**
     * 获取游戏评论评分
     */
    @GET("/game/reviews/rating")
    suspend fun getGameRating(@Query("gameId") gameId: Int,): ZKResponse<ZKGameRating>

    /**
     * 获取游戏评论列表
     */
    @GET("/game/reviews/list")
    suspend fun getGameReviewList(
        @Query("gameId") gameId: Int,
        @Query("sortType") sortType: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ZKResponse<ZKListWrapper<ZKGameReview>>
    /**
     * 提交评分评论
     */
    @POST("/game/reviews/publish")
    suspend fun submitRatingAndReview(@Body body: ZKRatingAndReviewRequestBean
    ): ZKResponse<Any>

    /**
     * 签到领福利
     */
    @POST("/marketing/task/completeNovice")
    suspend fun verificationTask(@Body params: HashMap<String, Any>): ZKResponse<Any>

    /**
     * 取消收藏
     */
    @POST("/game/collect/cancel")
    suspend fun updateCollection(@Body params: HashMap<String, Any>): ZKResponse<Any>

    /**
     * 获取游戏类型列表接口
     * @return
     */
    @GET("/game/appGame/category")
    suspend fun getGameTypeList(@Query("type") type: String): ZKResponse<List<ZKGameTypeBean>>

    /**
     * 获取游戏列表列表接口
     * @param id 游戏类型列表ID
     * @return
     */
    @GET("/game/appGame/gameList")
    suspend fun getGameList(@Query("categoryId") id: String = ""): ZKResponse<ZKGameListWrapper<ZKGameBean>>

    /**
     * 获取游戏详情接口
     * @param gameId 游戏ID
     * @return
     */
    @GET("/game/app/details")
    suspend fun getGameDetail(@Query("gameId") gameId: String): ZKResponse<ZKGameDetailBean>


    /**
     * 获取搜索热词接口
     * @return
     */
    @GET("/game/search/hot")
    suspend fun getSearchHotList(): ZKResponse<List<String>>

    /**
     * 获取游戏分类列表接口
     * @return
     */
    @GET("game/category/list")
    suspend fun getCategoryList(): ZKResponse<List<ZKGameTypeBean>>

    /**
     * 获取游戏首页推荐数据接口
     * @return
     */
    @GET("/game/appHome/index")
    suspend fun getHomeRecommendList(): ZKResponse<ZKGameRecommendResponse>

    /**
     * 获取游戏首页顶部游戏列表接口
     * @return
     */
    @GET("/game/appHome/top")
    suspend fun getHomeTopList(): ZKResponse<List<ZKGameBean>>

    /**
     * 获取游戏首页弹窗数据接口
     * @return
     */
    @GET("/base/app/homePopUp")
    suspend fun getHomeDialogData(): ZKResponse<ZKColumnBean>

    /**
     * 获取BT首页游戏列表接口
     * @return
     */
    @GET("/game/appGame/btList")
    suspend fun getBtList(): ZKResponse<ZKGameListWrapper<ZKGameFeaturedBean>>

    /**
     * 搜索接口
     *
     */
    @GET("/game/search/list")
    suspend fun getSearchGameList(@QueryMap params: HashMap<String, Any>): ZKResponse<ZKGameSearchBean>

    /**
     * 获取热门搜索列表接口
     * @return
     */
    @GET("/game/search/hot")
    suspend fun getHotWordList(): ZKResponse<List<String>>

    /**
     * 获取根据分类获取游戏列表接口
     * @param id 游戏分类列表ID
     * @return
     */
    @GET("game/category/gameList")
    suspend fun getCategoryGameList(
        @Query("categoryId") id: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ZKResponse<ZKGameListWrapper<ZKGameBean>>

    /**
     * 首页弹窗数据统计
     * @return
     */
    @POST("/base/app/homePopUpStatistics")
    suspend fun homePopUpStatistics(@Body params: HashMap<String, Any>): ZKResponse<Any>

    /**
     * 获取首页跑马灯数据接口
     * @return
     */
    @GET("/marketing/spread/ledData")
    suspend fun requestMarqueeData(): ZKResponse<List<ZKHomeMarqueeBean>>

    /**
     * 获取推荐游戏列表接口
     * @return
     */
    @GET("/game/app/boutique")
    suspend fun requestRecommendListData(): ZKResponse<List<ZKHomeGameRecommendBean>>

    /**
     * Only the page is required, and limit defaults to 20, so getAllGameList(3) sends
     * page=3&limit=20. The list comes back inside ZKListWrapper, like the reply and review lists,
     * not inside ZKGameListWrapper like the category lists.
     */
    @GET("/game/app/all")
    suspend fun getAllGameList(
        @Query("page") page: Int,
        @Query("limit") limit: Int = 20
    ): ZKResponse<ZKListWrapper<ZKBasicGameBean>>

    /**
     * Has the same paging contract as getAllGameList: a caller-chosen page, 20 items unless a
     * limit is passed, and the same wrapper type. Only the endpoint differs.
     */
    @GET("/game/app/hot")
    suspend fun getHotGameList(
        @Query("page") page: Int,
        @Query("limit") limit: Int = 20
    ): ZKResponse<ZKListWrapper<ZKBasicGameBean>>

    /**
     * These path prefixes are compile-time constants, so they could be used inside annotations.
     * The annotations above spell out literal paths instead, so changing a constant does not move
     * any endpoint declared here.
     */
    companion object {
        // This is the prefix of the home index and top-list endpoints used above.
        const val homeRelationUrl = "/game/appHome"

        // This is the prefix of the coupon add, user, list and details endpoints.
        const val gameCouponUrl = "/game/coupons"


        //游戏相关接口 路径
        const val gameRelationUrl = "/game/appGame"
        //平台通用应用接口 路径
        const val gameAppRelationUrl = "/game/app"
        //游戏下载统计相关接口 路径
        const val gameDownloadRelationUrl = "/game/download"
    }
}
