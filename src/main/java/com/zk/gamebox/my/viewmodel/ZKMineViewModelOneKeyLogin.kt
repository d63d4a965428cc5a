/*
 * Sends the one-key login token to mineApiService in a one-entry map keyed "loginToken" and
 * returns the user-info response unchanged.
 */
package com.zk.gamebox.my.viewmodel

import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService

//一键登录
internal suspend fun ZKMineViewModel.oneKeyLogin(loginToken: String): BaseResponse<ZKUserInfoBean> {
    val map = hashMapOf<String, Any>("loginToken" to loginToken)
    return mineApiService.oneKeyLogin(map)
}
