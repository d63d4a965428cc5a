package com.dranerio.pay

import com.google.gson.annotations.SerializedName

/**
 * Description: the WeChat pay order the server prepares, as WeChat's PayReq takes it.
 */
data class WechatPayBean(
    val appid: String?,
    val partnerid: String?,
    val prepayid: String?,
    @SerializedName("package") val packageValue: String?,
    val noncestr: String?,
    val timestamp: String?,
    val sign: String?
)
