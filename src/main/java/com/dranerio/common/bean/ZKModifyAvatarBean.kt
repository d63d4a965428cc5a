/*
 * Wraps one headImgUrl string for an avatar change.
 */
package com.dranerio.common.bean

data class ZKModifyAvatarBean(
    val headImgUrl: String
)
