/*
 * Serializable enum of SMS send actions; its codes 8 and 9 do not overlap the check-action codes 1
 * to 3.
 */
package com.zk.gamebox.my.zhEnum

import java.io.Serializable

enum class EnumSmsSendCodeAction(val code: Int, val dsc: String) : Serializable{
    Login(8, "用户登录"),
    BindPhoneCode(9, "绑定手机号");
}
