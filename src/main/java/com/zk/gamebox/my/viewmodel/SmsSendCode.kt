package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.BaseResponse
import com.zk.gamebox.my.api.mineApiService

/**
 * 发送短信验证码的函数
 * 该函数异步发送一个短信验证码到指定的手机号码，支持不同类型的验证码发送。
 * @param mobile 手机号码，用于接收验证码。
 * @param type 验证码类型，由后端定义和解释。
 * @return 包含验证码发送结果的响应对象。
 */
internal suspend fun smsSendCode(mobile:String,type:Int): BaseResponse<String> {
    val map = HashMap<String, Any>().apply {
        put("mobile", mobile)
        // The type value is stored as an Int, not converted to a string before sending.
        put("type", type)
    }
    return mineApiService.smsSendCode(map)
}
