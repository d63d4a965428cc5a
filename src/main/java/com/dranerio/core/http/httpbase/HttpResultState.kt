package com.dranerio.core.http.httpbase

import com.dranerio.core.http.httpbase.exception.AppException

/**
 * Description: the state of one request as the screens observe it.
 */
sealed class HttpResultState<out T> {

    companion object {
        fun <T> onHttpSuccess(data: T): HttpResultState<T> = Success(data)

        fun <T> onHttpError(error: AppException): HttpResultState<T> = Error(error)
    }

    data class Loading(val loadingMessage: String) : HttpResultState<Nothing>()

    data class Success<out T>(val data: T) : HttpResultState<T>()

    data class Error(val error: AppException) : HttpResultState<Nothing>()

    /** The form with the data as receiver: a Success with data runs [onSuccess], an Error [onError]. */
    fun parsePublicState(onError: (AppException) -> Unit = {}, onSuccess: T.() -> Unit) {
        when (this) {
            is Success -> data?.onSuccess()
            is Error -> onError(error)
            is Loading -> {}
        }
    }

    fun parseState(
        onLoadingCallBack: (String) -> Unit = {},
        onSuccessCallBack: (T) -> Unit,
        onErrorCallBack: (AppException) -> Unit = {}
    ) {
        when (this) {
            is Loading -> onLoadingCallBack(loadingMessage)
            is Success -> onSuccessCallBack(data)
            is Error -> onErrorCallBack(error)
        }
    }

    /** Chain form: each runs its callback when the state is its own, and hands the state on. */
    fun onLoading(block: (String) -> Unit) = apply { if (this is Loading) block(loadingMessage) }

    fun onSuccess(block: (T) -> Unit) = apply { if (this is Success) block(data) }

    fun onError(block: (AppException) -> Unit) = apply { if (this is Error) block(error) }
}
