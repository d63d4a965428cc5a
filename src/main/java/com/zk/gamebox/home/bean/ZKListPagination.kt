/*
 * Paging metadata for a list response: current page, page size and total.
 */
package com.zk.gamebox.home.bean

data class ZKListPagination(
    val current: Int,
    val pageSize: Int,
    val total: Int
)
