/*
 * A generic page whose rows hold any ZKGameBean subtype, plus pagination data.
 */
package com.zk.gamebox.home.bean

import com.dranerio.common.bean.ZKListPagination

data class ZKGameListWrapper<T : ZKGameBean>(
    val rows: List<T>,
    val pagination: ZKListPagination
)
