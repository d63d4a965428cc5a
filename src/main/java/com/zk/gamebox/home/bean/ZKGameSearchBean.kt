/*
 * One page of search results: pagination info plus the game rows.
 */
package com.zk.gamebox.home.bean

data class ZKGameSearchBean(
    val pagination: Pagination,
    val rows: List<ZKBasicGameBean>
)
