/*
 * Holds one VIP rule entry as a title paired with its content text.
 */
package com.zk.phone.bean

data class VipRuleBean(
    val content: String,
    val title: String
)
