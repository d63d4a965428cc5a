/*
 * Builds the profile API client lazily on first use, then shares that instance.
 */
package com.zk.gamebox.my.api

import com.dranerio.common.http.ZKHttpApi

val mineApiService: ZKMIneService by lazy {
    ZKHttpApi.INSTANCE.getApi(ZKMIneService::class.java)
}
