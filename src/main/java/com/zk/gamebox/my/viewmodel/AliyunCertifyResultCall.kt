/*
 * Fetches the Aliyun certification result; the request takes no arguments.
 */
package com.zk.gamebox.my.viewmodel

import com.zk.gamebox.my.api.mineApiService

internal class AliyunCertifyResultCall {
    suspend fun call() = mineApiService.aliyunCertifyResult()
}
