/*
 * Coupon code with its rId; both are nullable, so check them before use.
 */
package com.dranerio.common.bean

data class ZKCouponCodeBean(
    //优惠券
    val code: String?,
    //销售
    val rId: Int?
)
