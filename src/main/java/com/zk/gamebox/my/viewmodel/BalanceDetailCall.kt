/*
 * Fetches one page of balance details, passing page and limit unchanged.
 */
package com.zk.gamebox.my.viewmodel

import com.zk.gamebox.my.api.mineApiService

internal class BalanceDetailCall(private val page: Int, private val limit: Int) {
    suspend fun call()= mineApiService.getBalanceDetail(page, limit)
}
