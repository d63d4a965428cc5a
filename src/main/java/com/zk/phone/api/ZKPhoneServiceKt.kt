/*
 * Exposes one ZKPhoneService, created from ZKHttpApi on first access and reused after that.
 */
@file:JvmName("ZKPhoneServiceKt")

package com.zk.phone.api

import com.dranerio.common.http.ZKHttpApi

val phoneApiService: ZKPhoneService by lazy {
    ZKHttpApi.INSTANCE.getApi(ZKPhoneService::class.java)
}
