/*
 * Generic paged list; unlike ZKGameListResponse, rows may be null and untyped.
 */
package com.zk.gamebox.home.bean

data class ZKListResponse<T>(
    val rows: List<T>?,
    val pagination: ZKListPagination
)
