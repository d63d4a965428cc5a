/*
 * Logs in with a WeChat code by delegating to mineApiService and returns the response carrying
 * ZKUserInfoBean.
 */
package com.zk.gamebox.my.viewmodel

import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService

/**
 * 微信登录函数
 * 此函数利用微信的用户代码进行登录操作，异步返回结果
 *
 * @param wechatCode 微信提供的用户代码，用于登录时的身份识别
 * @return 返回一个包含基本响应信息的包装对象，其中包括登录用户的信息
 */
internal suspend fun wechatLogin(wechatCode: String): BaseResponse<ZKUserInfoBean> {
    // The code string goes to the service directly, with no parameter map built around it.
    return mineApiService.wechatLogin(wechatCode)
}
