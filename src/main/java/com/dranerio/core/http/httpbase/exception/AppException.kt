package com.dranerio.core.http.httpbase.exception

import com.dranerio.core.http.httpbase.Error

/**
 * Description: a failed request: the server's code and message, or a local error with its cause.
 */
class AppException : Exception {

    var errCode: Int
    var errorMsg: String
    var throwable: Throwable? = null

    constructor(errCode: Int, error: String?, throwable: Throwable? = null) : super(error) {
        this.errCode = errCode
        this.errorMsg = error ?: "请求失败，请稍后再试"
        this.throwable = throwable
    }

    constructor(error: Error, e: Throwable?) : super(e) {
        errCode = error.code
        errorMsg = error.errorMsg
        throwable = e
    }
}
