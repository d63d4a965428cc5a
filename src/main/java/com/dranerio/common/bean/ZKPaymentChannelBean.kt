package com.dranerio.common.bean

/**支付通道bean*/
data class ZKPaymentChannelBean(
    val channelName: String, //支付渠道
    val icon: String,
    val id: Int?,
    var select: Boolean
)
