/*
 * Fixed gift settings: text content, money, name, count and integer type.
 */
package com.zk.gamebox.home.bean

data class ZKGameGiftConfig(
    val content: String,
    val money: Int,
    val name: String,
    val num: Int,
    val type: Int
)
