/*
 * Wraps a single suspend request that fetches the activity center list.
 */
package com.zk.gamebox.my.viewmodel

import com.zk.gamebox.my.api.mineApiService

/**
 * 活动列表
 */
internal class ActivityCenterListCall {
    suspend fun call() = mineApiService.getActivityCenterList()
}
