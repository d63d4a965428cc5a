package com.dranerio.common.bean

/**
 * All fields are non-null, so each must be given when built.
 */
data class Welfare(
    val durationTag: String, //活动标签
    val id: Int, //福利id
    val isDisplay: Int, //是否首页显示
    val status: Int, //活动状态
    val subType: Int //活动子类型
)
