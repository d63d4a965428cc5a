package com.zk.gamebox.home.bean

/**
 * 福利
 */
data class ZKWelfareBean(
    val image: String,
    val jumpUrl: String,
    val name: String,
    val status: Int
)
