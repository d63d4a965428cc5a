/*
 * Holds one marquee entry pairing a user nickname with a numeric amount.
 */
package com.zk.gamebox.home.bean

data class ZKHomeMarqueeBean(
    val amount: Long,
    val nickname: String
)
