package com.zk.gamebox.welfare.bean

/**
 * status and thresholdType are 0/1 flags. value is Long, while the price fields are Int.
 */
data class GameWelfareBean(
    val effectiveDay: Int,//使用期
    val expirationTime: String,//优惠券结束时间
    val gameName: String,//游戏名称
    val memberCondition: Int,//最低充值会员
    val number: Int,//可领取数量
    val rId: Int,
    val status: Int,//0未领取1已领取
    val thresholdPrice: Int,//最低使用价格
    val thresholdType: Int,//优惠类型 0无门槛1有门槛
    val welfareId: Int,
    val value: Long
)
