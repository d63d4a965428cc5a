/*
 * Game entry with a download link and url, and an index that defaults to -1.
 */
package com.zk.gamebox.home.bean

data class ZKGamePlayBean(
    val downloadLink: String,
    val url: String,
    var index: Int = -1
) : ZKGameBean()
