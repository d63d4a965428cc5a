/*
 * Pairs pagination data with one page of collected game rows.
 */
package com.zk.gamebox.my.bean

import com.dranerio.common.bean.ZKPageBean

data class ZKMyCollectBean(
    val pagination: ZKPageBean,
    val rows: List<ZKCollectGameBean>
)
