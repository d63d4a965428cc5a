/*
 * Groups a list of ZKGameBean entries under one date string.
 */
package com.zk.gamebox.home.bean

data class ZKGameLegendTimeBean(
    val date: String,
    val game: List<ZKGameBean>
)
