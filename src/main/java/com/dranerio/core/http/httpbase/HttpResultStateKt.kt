/*
 * Extension functions that set an UnPeekLiveData of HttpResultState from a server response, a
 * plain value or a thrown error.
 */
@file:JvmName("HttpResultStateKt")

package com.dranerio.core.http.httpbase

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.dranerio.core.http.BaseResponse
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.http.httpbase.exception.ExceptionHandle

/**
 * @desc : 类型转换，将 BaseResponse<T> 转换成 HttpResultState
 *
 */
fun <T> UnPeekLiveData<HttpResultState<T>>.paresResult(result: BaseResponse<T>) {
    // A failed response carries its code and message in an AppException instead of data.
    value = if (result.isSuccess) {
        HttpResultState.onHttpSuccess(result.responseData)
    } else {
        HttpResultState.onHttpError(AppException(result.responseCode, result.responseMsg))
    }
}

/**
 * 支持直接传实体类数据
 */
fun <T> UnPeekLiveData<HttpResultState<T>>.paresResult(result: T) {
    value = HttpResultState.onHttpSuccess(result)
}

fun <T> UnPeekLiveData<in HttpResultState<T>>.paresException(e: Throwable) {
    // With in-variance, this can be called on live data declared for a supertype. The explicit
    // type argument fixes T for the error state.
    value = HttpResultState.onHttpError<T>(ExceptionHandle.handleException(e))
}
