/*
 * Binds a WeChat account from a WeChat code through mineApiService.
 */
package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService

/***
 * 使用微信代码（wechatCode）绑定微信。此函数返回一个BaseResponse对象，表示此操作的成果是一个字符串
 */
internal suspend fun weixinAppBind(wechatCode:String): BaseResponse<String> {
    // Passes the raw code and returns the response unchanged.
    return mineApiService.weixinAppBind(wechatCode)
}
