/*
 * Paging metadata: current page, page size and total, all plain Ints.
 */
package com.dranerio.common.bean

data class ZKListPagination(
    val current: Int,
    val pageSize: Int,
    val total: Int
)
