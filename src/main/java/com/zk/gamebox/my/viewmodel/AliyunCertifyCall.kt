/*
 * Submits a name, ID card number and business code for Aliyun certification, together with a
 * return URL.
 */
package com.zk.gamebox.my.viewmodel

import com.zk.gamebox.my.api.mineApiService

internal class AliyunCertifyCall(private val username: String,
                                 private val idcard: String,
                                 private val bizCode: String,private val model: ZKMineViewModel) {
    /**
     * The return URL is read from the view model each time call runs, not when the object is
     * built.
     */
    suspend fun call() = mineApiService.aliyunCertify(
        hashMapOf(
            "username" to username,
            "idcard" to idcard,
            "bizCode" to bizCode,
            "returnUrl" to model.returnUrl
        )
    )
}
