package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService

/**
 * Forwards the params map unchanged to the withdraw call.
 */
internal suspend fun requestWithdraw(parmas: HashMap<String, Any>): BaseResponse<String> {
    return mineApiService.withdraw(parmas)
}
