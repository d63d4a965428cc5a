@file:JvmName("ZKHomeServiceKt")

package com.zk.gamebox.home.api

import com.dranerio.common.http.ZKHttpApi

//访问服务
val homeApiService by lazy { ZKHttpApi.INSTANCE.getApi(ZKHomeService::class.java) }
