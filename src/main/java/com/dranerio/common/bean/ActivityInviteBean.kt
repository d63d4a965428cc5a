package com.dranerio.common.bean

/**
 * 活动邀请信息
 */
data class ActivityInviteBean(
    val jumpUrl: String?, //跳转地址
    val name: String?, //活动名称
    val status: Int? //活动状态
)
