/*
 * One page of game rows, limited to ZKGameBean subtypes, plus paging data.
 */
package com.zk.gamebox.home.bean

data class ZKGameListResponse<T: ZKGameBean>(
    val rows: List<T>,
    val pagination: ZKListPagination
)
