/*
 * Holds one gift bag entry, with its amount kept as text.
 */
package com.zk.gamebox.my.bean

data class ZKMyGiftListBean(
    val id: String?,
    val name: String?,
    val content: String?,
    val type: String?,
    val amount: String?,
    val code: String?,
    val status: String?
)
