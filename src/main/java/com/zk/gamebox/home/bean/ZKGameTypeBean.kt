/*
 * A game category with an id and name, and a mutable status starting at 0.
 */
package com.zk.gamebox.home.bean

data class ZKGameTypeBean(val id: String, val name: String, var status: Int = 0)
