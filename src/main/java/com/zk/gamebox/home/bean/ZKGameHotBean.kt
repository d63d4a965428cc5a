/*
 * Game entry with a download count and a rank that can be reassigned.
 */
package com.zk.gamebox.home.bean

data class ZKGameHotBean(
    val downloadNum: Int,
    var rank: Int
) : ZKGameBean()
