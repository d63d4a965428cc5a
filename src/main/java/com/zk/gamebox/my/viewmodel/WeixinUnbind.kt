/*
 * Unbinds WeChat through mineApiService, taking its request data from a map held in a Ref.
 */
package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService
import kotlin.jvm.internal.Ref

/***
 * 微信解绑
 * params 是一个通过引用持有的哈希表对象，用于传递用户解绑微信所需的数据信息
 */
internal suspend fun weixinUnbind(params:Ref.ObjectRef<HashMap<String, Any>>): BaseResponse<String> {
    // Whatever map params.element holds at call time is sent, and the response is returned
    // unchanged.
    return mineApiService.weixinUnbind(params.element)
}
