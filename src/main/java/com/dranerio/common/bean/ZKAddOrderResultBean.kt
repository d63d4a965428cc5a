package com.dranerio.common.bean

/**
 * amount and originAmount are whole Ints, with no fractional part kept.
 */
data class ZKAddOrderResultBean(
    //价格
    val amount: Int,
    //订单id
    val id: Int,
    //会员等级
    val level: Int,
    //会员名称
    val name: String,
    //销售名称
    val saleName: String,
    val type: Int,
    //原价
    val originAmount: Int,
)
