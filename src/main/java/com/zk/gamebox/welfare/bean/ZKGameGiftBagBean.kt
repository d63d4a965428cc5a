/*
 * Read-only data holder for one gift bag's code, content, amount, status and type.
 */
package com.zk.gamebox.welfare.bean

data class ZKGameGiftBagBean(
    val amount: Int,
    val code: String,
    val content: String,
    val id: Int,
    val name: String,
    val status: Int,
    val type: Int
)
