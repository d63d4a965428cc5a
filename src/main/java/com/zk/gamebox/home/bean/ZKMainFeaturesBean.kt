package com.zk.gamebox.home.bean

/**
 * 首页主要功能
 */
data class ZKMainFeaturesBean(
    var name: String = "",
    var icon: Int = -1,
    var animRes: Int = -1,
    var delay: Long = 0
)
