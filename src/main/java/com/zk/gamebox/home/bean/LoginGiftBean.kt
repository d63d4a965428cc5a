/*
 * Holds one login gift entry, which can be claimed only when status equals 1.
 */
package com.zk.gamebox.home.bean

data class LoginGiftBean(
    val icon: String,
    val id: Int,
    val name: String,
    val number: Int,
    val status: Int,
    val unit: Int
) {
    val isCanGetGift: Boolean
        get() = status == 1
}
