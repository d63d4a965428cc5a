package com.zk.gamebox.welfare.bean

/**
 * All fields are val, so a banner entry is read-only once built.
 */
data class ActivitiesZoneBean(
    val cover: String,//图片
    val name: String,//名称
    val url: String//跳转连接
)
