/*
 * Wraps a server reply of code, message and optional data, and exposes them through the
 * BaseResponse accessors.
 */
package com.dranerio.common.http

import com.dranerio.core.http.BaseResponse

data class ZKResponse<T>(
    val code: Int,
    val message: String,
    val data: T?
) : BaseResponse<T>() {

    override fun isSuccess(): Boolean {
        // Success means exactly 200000; any other code, including 200, counts as failure.
        return code == CODE_RESPONSE_SUCCESS
    }

    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseData(): T? {
        return data
    }

    override fun getResponseMsg(): String {
        return message
    }

    companion object {
        const val CODE_RESPONSE_SUCCESS = 200000
    }
}
