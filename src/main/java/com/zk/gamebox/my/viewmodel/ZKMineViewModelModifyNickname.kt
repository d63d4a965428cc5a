/*
 * Sends a nickname change to mineApiService as a one-entry map keyed "nickname", returning the
 * service response unchanged.
 */
package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService

//修改昵称
internal suspend fun ZKMineViewModel.modifyNickname(nickname: String): BaseResponse<String> {
    val map = hashMapOf<String, Any>()
    map["nickname"] = nickname
    return mineApiService.modifyNickname(map)
}
