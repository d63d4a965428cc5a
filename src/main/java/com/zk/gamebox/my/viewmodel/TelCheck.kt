/*
 * Sends a phone-number check request straight to mineApiService as a suspend call.
 */
package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService
import kotlin.jvm.internal.Ref

/***
 * 检查电话号码。
 * 该函数接受一个包含请求参数的对象，返回检查结果的响应对象。
 */
internal suspend fun telCheck(params: Ref.ObjectRef<HashMap<String, Any>>): BaseResponse<String> {
    // Unwraps the Ref and returns the service response without inspecting it.
    return mineApiService.telCheck(params.element)
}
