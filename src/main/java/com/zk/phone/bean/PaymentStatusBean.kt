/*
 * Holds the order id and status code returned by getPaymentStatus.
 */
package com.zk.phone.bean

data class PaymentStatusBean(
    val orderId: Int,
    val status: Int
){

}
