package com.dranerio.common.bean

/**
 * 会员列表
 */
data class ZKVipBean(
    val amount: Int,
    val assort: Int,
    val content: String,
    val day: Int,
    val firstStatus: Int,
    val id: Int,//会员ID
    val level: Int,
    val memberEndTime: String,
    val memberLevel: Int,//当前会员等级 0 未开通 1 青铜 2 白银 3 黄金
    val name: String,
    val originAmount: Int,
    val saleName: String,
    val saleStatus: Int,
    val type: Int,
    val welfare: Welfare
)
