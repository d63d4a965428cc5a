package com.zk.gamebox.home.bean

/**
 * Unlike Sub and User, every field here is non-null, with no defaults.
 */
data class VoucherBean(
    var id: Int,
    var rId: Int,
    var welfareId: Int, //福利ID
    var value: Int, //面值
    var name: String,
    var type: Int,//礼包卡1,充值卡2
    var thresholdType: Int,//门槛类型 1:无门槛 2:满减
    var thresholdPrice: Int,//门槛价格
    var memberCondition: Int,
    var code: String,
    var expirationTime: String
)
