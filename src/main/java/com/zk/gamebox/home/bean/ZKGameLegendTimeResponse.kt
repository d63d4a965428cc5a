/*
 * One page of date-grouped game lists plus its ZKListPagination data.
 */
package com.zk.gamebox.home.bean

import com.dranerio.common.bean.ZKListPagination

data class ZKGameLegendTimeResponse(
    val rows: List<ZKGameLegendTimeBean>,
    val pagination: ZKListPagination
)
