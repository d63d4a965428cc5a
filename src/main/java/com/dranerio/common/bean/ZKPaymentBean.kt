/*
 * Carries a payment's order string, mode, order number, prepay ID and a WechatPayBean.
 */
package com.dranerio.common.bean

import com.dranerio.pay.WechatPayBean

data class ZKPaymentBean(
    /**订单信息串 */
    val data: String,
    /**支付方式 */
    val mode: Int,
    val `object`: WechatPayBean,
    /**订单号 */
    val order_number: String,
    /**预支付ID */
    val pre_pay_id: String,
)
