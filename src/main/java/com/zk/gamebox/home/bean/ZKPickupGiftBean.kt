package com.zk.gamebox.home.bean

/**
 * 领取新手大礼包
 */
data class ZKPickupGiftBean(
    val number: Int,
    val type: Int,
    val unit: Int
)
