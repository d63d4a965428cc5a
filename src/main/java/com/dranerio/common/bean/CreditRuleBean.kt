/*
 * Wraps a single non-null rule string as a data class.
 */
package com.dranerio.common.bean

data class CreditRuleBean(
    val rule: String, //规则
)
