/*
 * Carries one message count, which defaults to 0 when no value is passed.
 */
package com.zk.gamebox.my.bean

data class ZKMsgCountBean(
    val count: Int = 0
)
