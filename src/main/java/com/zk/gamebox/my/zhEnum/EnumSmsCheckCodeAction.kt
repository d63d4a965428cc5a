/*
 * Serializable enum of SMS code-check actions, each pairing a numeric code with a Chinese
 * description.
 */
package com.zk.gamebox.my.zhEnum

import java.io.Serializable

enum class EnumSmsCheckCodeAction (val code: Int, val dsc: String) : Serializable{
    CheckCode(1, "校验验证码"),
    BindPhoneCode(2, "绑定手机号"),
    ChangePhoneCode(3, "换绑手机")
}
