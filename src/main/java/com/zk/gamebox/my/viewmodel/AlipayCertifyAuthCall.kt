/*
 * Requests Alipay certification auth, sending the business code and the view model's return URL as
 * a two-entry map.
 */
package com.zk.gamebox.my.viewmodel

import com.zk.gamebox.my.api.mineApiService

internal class AlipayCertifyAuthCall(
    private val bizCode: String,
    private val model: ZKMineViewModel
) {
    suspend fun call() = mineApiService.getAlipayCertifyAuth(
        hashMapOf(
            "bizCode" to bizCode,
            "returnUrl" to model.returnUrl
        )
    )
}
