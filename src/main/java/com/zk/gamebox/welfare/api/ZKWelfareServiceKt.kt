/*
 * Lazily builds one shared ZKWelfareService client the first time it is accessed.
 */
package com.zk.gamebox.welfare.api

import com.dranerio.common.http.ZKHttpApi

val welfareApiService: ZKWelfareService by lazy {
    ZKHttpApi.INSTANCE.getApi(ZKWelfareService::class.java)
}
