/*
 * Holds one gift's details, including its code, numeric amount and status.
 */
package com.zk.gamebox.my.bean

data class ZKMyGiftDetail(
    val gameName: String?,
    val id: String?,
    val name: String?,
    val content: String?,
    val type: String?,
    val amount: Double?,
    val code: String?,
    val status: String?
)
