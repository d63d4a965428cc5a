package com.zk.gamebox.my.viewmodel

import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService

/***
 * 返回一个包装后的响应结果，包含ZKUserInfoBean。
 * mobile （手机号）, code （手机号验证码）和 openid （可选的OpenID参数）。这些参数用于构造请求数据。
 * 通过构建一个映射 (map) 来封装参数，并根据是否有OpenID来决定是否包含该参数。
 * 调用 mineApiService.smsLogin 方法进行短信登录操作
 * @param mobile 手机号码。
 * @param code 短信验证码。
 * @param openid 可选参数，OpenID。
 * @return 包含登录用户信息的响应，数据类型为 ZKUserInfoBean。
 */
internal suspend fun smsLogin(
    mobile: String,
    code: String,
    openid: String?
): BaseResponse<ZKUserInfoBean> {
    val map = HashMap<String, Any>().apply {
        put("mobile", mobile)
        put("code", code)
        // When openid is null the key is left out entirely, since the map's values are non-null
        // Any.
        if (openid != null) put("openid", openid)
    }
    return mineApiService.smsLogin(map)
}
