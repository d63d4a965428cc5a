package com.zk.phone.bean

/**
 * 充值包实体
 */
data class RechargePackageBean(
    val amount: Int,
    val cover: String,
    val firstStatus: Int,
    val id: Int,
    val name: String,
    var isSelect:Boolean = false // 自定义字段，是否被选择
)
