package com.zk.gamebox.my.bean

/**
 * 在线客服
 */
data class ZKServiceBean(
    val qq: String
)
