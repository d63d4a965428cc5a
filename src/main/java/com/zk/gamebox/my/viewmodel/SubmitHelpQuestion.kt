package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService
import kotlin.jvm.internal.Ref

/**
 * 提交帮助问题的方法 用于将用户的帮助问题提交给服务器处理
 * 函数执行异步操作，返回状态和可能的响应数据
 * @param params 一个使用 Ref.ObjectRef 包装的 HashMap，包含提交帮助问题所需的数据。
 * @return 返回一个 `BaseResponse<String>` 对象，包含提交帮助问题的结果。
 */
internal suspend fun submitHelpQuestion(params: Ref.ObjectRef<HashMap<String, Any>>): BaseResponse<String> {
    // Only the map in params.element at the moment of the call is submitted; later reassignment
    // has no effect.
    return mineApiService.submitHelpQuestion(params.element)
}
