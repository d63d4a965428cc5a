/*
 * Immutable page position: current page number, page size and a total count.
 */
package com.zk.gamebox.home.bean

data class Pagination(
    val current: Int,
    val pageSize: Int,
    val total: Int
)
