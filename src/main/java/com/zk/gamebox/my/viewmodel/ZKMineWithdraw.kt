package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService

/**
 * File-private; forwards the params map unchanged to the withdraw call.
 */
private suspend fun requestWithdraw(parmas: HashMap<String, Any>): BaseResponse<String> {
    return mineApiService.withdraw(parmas)
}
