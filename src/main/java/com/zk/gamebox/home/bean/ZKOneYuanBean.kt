/*
 * Holds a banner and a page of games; rows is nullable, unlike pagination.
 */
package com.zk.gamebox.home.bean

import com.dranerio.common.bean.ZKPageBean

data class ZKOneYuanBean(
    val banner: String,
    val pagination: ZKPageBean,
    val rows: List<ZKBasicGameBean>?
)
