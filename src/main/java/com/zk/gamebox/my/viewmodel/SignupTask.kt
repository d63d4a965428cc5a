/*
 * Sends a sign-up task request through mineApiService as a suspend call and returns the server's
 * string response.
 */
package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService
import kotlin.jvm.internal.Ref

/***
 * 用于处理报名任务逻辑。
 * 传入的参数 params 是一个可变对象引用 (Ref.ObjectRef)，用于封装报名任务所需的请求参数。
 * 返回值为一个包含字符串结果的响应包装 (BaseResponse<String>)。
 */
internal suspend fun signupTask(params: Ref.ObjectRef<HashMap<String, Any>>): BaseResponse<String> {
    // The map held in params.element at call time is what gets sent, so it must be filled before
    // calling.
    return mineApiService.signupTask(params.element)
}
