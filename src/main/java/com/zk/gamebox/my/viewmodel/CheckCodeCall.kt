/*
 * Checks a code for a mobile number, sending mobile, code and integer type in one map.
 */
package com.zk.gamebox.my.viewmodel

import com.zk.gamebox.my.api.mineApiService

internal class CheckCodeCall(private val mobile: String, private val code: String, private val type: Int) {
    suspend fun call()= mineApiService.checkCode(
        hashMapOf(
            "mobile" to mobile,
            "code" to code,
            "type" to type
        )
    )
}
