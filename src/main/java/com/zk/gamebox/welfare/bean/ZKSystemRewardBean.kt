/*
 * Holds one system reward: its id, an assort code and a quantity.
 */
package com.zk.gamebox.welfare.bean

data class ZKSystemRewardBean(
    val id: String,
    val assort: Int,
    val number: Int //数量
)
