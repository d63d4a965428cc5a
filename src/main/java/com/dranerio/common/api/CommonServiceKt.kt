/*
 * Holds one shared CommonService, built lazily by ZKHttpApi on first use.
 */
@file:JvmName("CommonServiceKt")

package com.dranerio.common.api

import com.dranerio.common.http.ZKHttpApi

val commonApi: CommonService by lazy {
    ZKHttpApi.INSTANCE
        .getApi(CommonService::class.java)
}
