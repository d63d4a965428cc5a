/*
 * Holds a single nullable code string returned as a gift result.
 */
package com.zk.gamebox.my.bean

data class ZKGetGiftResult(
    val code: String?
)
