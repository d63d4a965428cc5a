/*
 * Submits a task through mineApiService inside a coroutine and returns its string response.
 */
package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService
import kotlin.jvm.internal.Ref

/***
 * 提交任务
 * 该函数接受一个任务参数对象，并异步提交任务。
 * 函数返回一个包装了字符串结果的响应对象，以反馈任务提交的结果。
 */
internal suspend fun submitTask(params: Ref.ObjectRef<HashMap<String, Any>>): BaseResponse<String> {
    // params.element is read when this runs, so the map in the Ref at that moment is submitted.
    return mineApiService.submitTask(params.element)
}
