/*
 * Pairs a nullable list of ZKRevenueListBean rows with a nullable Pagination.
 */
package com.zk.gamebox.welfare.bean

data class ZKRevenueList (
    val rows:List<ZKRevenueListBean>?,
    val pagination: Pagination?
)
