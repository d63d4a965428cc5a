/*
 * Holds nullable description, image URL, link and title strings for sharing.
 */
package com.zk.gamebox.my.bean

data class ShareData(
    val desc: String?,
    val imgUrl: String?,
    val link: String?,
    val title: String?
)
