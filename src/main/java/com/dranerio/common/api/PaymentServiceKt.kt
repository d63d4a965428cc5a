/*
 * Holds one shared PaymentService, built lazily by ZKHttpApi on first use.
 */
@file:JvmName("PaymentServiceKt")

package com.dranerio.common.api

import com.dranerio.common.http.ZKHttpApi

val paymentApi: PaymentService by lazy{
    ZKHttpApi.INSTANCE.getApi(PaymentService::class.java)
}
