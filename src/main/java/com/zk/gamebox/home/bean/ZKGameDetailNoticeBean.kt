/*
 * Carries one notice's id, title and content as an immutable value.
 */
package com.zk.gamebox.home.bean

data class ZKGameDetailNoticeBean(
    val content: String,
    val id: Int,
    val title: String
)
