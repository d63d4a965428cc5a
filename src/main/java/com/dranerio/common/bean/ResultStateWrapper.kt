package com.dranerio.common.bean

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.dranerio.core.http.httpbase.HttpResultState

/**
 * 用 UnPeekLiveData 包装接口返回的 HttpResultState
 */
class ResultStateWrapper<T> : UnPeekLiveData<HttpResultState<out T>>()
