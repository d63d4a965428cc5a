package com.dranerio.common.api

import com.dranerio.common.bean.CreditRuleBean
import com.dranerio.common.bean.UserVipInfoBean
import com.dranerio.common.bean.ZKGamePopUpBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.http.ZKResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 说明　:用户信息相关接口
 */
interface UserInfoService {
    /**   用户基本信息	*/
    @GET("/user/user/info")
    suspend fun getUserInfo(): ZKResponse<ZKUserInfoBean>

    //Vip 余额  信用
    @GET("/user/info/app")
    suspend fun getBalanceVipCredit() : ZKResponse<UserVipInfoBean>

    //信用规则
    @GET("/user/info/creditRule")
    suspend fun getCreditRule() : ZKResponse<CreditRuleBean>

    /** 群组弹窗内容 */
    @GET("/base/app/groupPopUp")
    suspend fun getGroupPopUp(): ZKResponse<ZKGamePopUpBean>

    /**
     * 游戏收藏
     * @param params HashMap<String, Any>
     * @return ZKResponse<String>
     */
    @POST("/game/collect/cancel")
    suspend fun gameCollect(@Body params: HashMap<String, Any>): ZKResponse<String>
}
