/*
 * Carries the amount and string id of one cloud phone payment.
 */
package com.zk.phone.bean

data class ZkCloudPhonePaymentBean(
    val amount: Int,
    val id: String
)
