/*
 * Holds one shared UserInfoService, built lazily by ZKHttpApi on first use.
 */
@file:JvmName("UserInfoServiceKt")

package com.dranerio.common.api

import com.dranerio.common.http.ZKHttpApi

val userApi: UserInfoService by lazy{
    ZKHttpApi.INSTANCE.getApi(UserInfoService::class.java)
}
