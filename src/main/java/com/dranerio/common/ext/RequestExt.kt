package com.dranerio.common.ext

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import androidx.lifecycle.viewModelScope
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.core.http.BaseResponse
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.http.httpbase.exception.ExceptionHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs an API call in the view model's scope and posts its state: Loading first when a dialog is wanted, then
 * Success with the data, or Error with the server's code and message (a token-invalid code also ends the login),
 * or Error from whatever the call threw. The call starts on the main thread's next turn (not at once, inside the
 * caller's line), so an observer the caller registers after the call gets every state, however fast the answer.
 */
fun <T> ZKBaseViewModel.request(
    block: suspend CoroutineScope.() -> BaseResponse<T>,
    resultState: UnPeekLiveData<in HttpResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中...",
    context: CoroutineContext = EmptyCoroutineContext
): Job {
    return viewModelScope.launch(Dispatchers.Main + context) {
        if (isShowDialog) resultState.value = HttpResultState.Loading(loadingMessage)
        // the state is set outside the try: what an observer throws is not taken for the call's error
        resultState.value = try {
            val response = block()
            if (response.isSuccess) {
                HttpResultState.onHttpSuccess<T>(response.responseData)
            } else {
                ZKUserInfoBean.handleTokenInvalid(response.responseCode)
                HttpResultState.onHttpError<T>(AppException(response.responseCode, response.responseMsg))
            }
        } catch (e: Throwable) {
            HttpResultState.onHttpError<T>(ExceptionHandle.handleException(e))
        }
    }
}

/** Like [request] for answers that are not in the API's envelope: whatever the call returns is the data. */
fun <T> ZKBaseViewModel.requestNoCheck(
    block: suspend CoroutineScope.() -> T,
    resultState: UnPeekLiveData<in HttpResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job {
    return viewModelScope.launch(Dispatchers.Main) {
        if (isShowDialog) resultState.value = HttpResultState.Loading(loadingMessage)
        resultState.value = try {
            HttpResultState.onHttpSuccess<T>(block())
        } catch (e: Throwable) {
            HttpResultState.onHttpError<T>(ExceptionHandle.handleException(e))
        }
    }
}

/** Hands a finished state to its callback; a loading state calls neither. */
fun <T> parseState(
    context: Context?,
    resultState: HttpResultState<T>,
    onError: (AppException) -> Unit,
    onSuccess: (T) -> Unit
) {
    when (resultState) {
        is HttpResultState.Success -> onSuccess(resultState.data)
        is HttpResultState.Error -> onError(resultState.error)
        is HttpResultState.Loading -> {}
    }
}

/** Observes the wrapper for [owner] and hands each finished state to [parseState]. */
fun <T> ResultStateWrapper<T>.httpObserver(
    owner: LifecycleOwner,
    onError: (AppException) -> Unit,
    onSuccess: (T) -> Unit
) {
    observe(owner) { parseState(null, it, onError, onSuccess) }
}
