/*
 * Adapts the phone API's response envelope to BaseResponse, reporting success only when code is 0
 * and returning data, code and msg as stored.
 */
package com.zk.phone.bean

import com.dranerio.core.http.BaseResponse

open class ZKBasePhoneResponse<T>(val data: T) : BaseResponse<T>() {

    private var code: Int = 0
    var ts: Long = 0
        private set
    private val msg: String = ""


    override fun isSuccess(): Boolean {
        return code == 0
    }

    override fun getResponseData(): T? {
        return data
    }

    override fun getResponseCode(): Int {
        return code
    }

    override fun getResponseMsg(): String {
        return msg
    }
}
