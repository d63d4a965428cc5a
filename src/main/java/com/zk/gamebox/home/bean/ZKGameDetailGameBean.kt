/*
 * Carries a game's numeric id, logo and name as one immutable value.
 */
package com.zk.gamebox.home.bean

 data class ZKGameDetailGameBean(
    val gameId: Int,
    val logo: String,
    val name: String
)
