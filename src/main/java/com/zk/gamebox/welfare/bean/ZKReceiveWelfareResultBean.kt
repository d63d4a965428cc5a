/*
 * Holds a numeric subType with a name and code string, none nullable.
 */
package com.zk.gamebox.welfare.bean

data class ZKReceiveWelfareResultBean(
    val subType: Int,
    val name: String,
    val code: String
)
