/*
 * Pairs a consumed amount with a string payment id.
 */
package com.dranerio.common.bean

data class ZkCloudPhonePaymentBean(
    val amount: Int,//消费金额
    val id: String
)
