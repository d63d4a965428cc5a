/*
 * Groups four nullable strings: appId, noncestr, signature and timestamp.
 */
package com.zk.gamebox.my.bean

data class Config(
    val appId: String?,
    val noncestr: String?,
    val signature: String?,
    val timestamp: String?
)
