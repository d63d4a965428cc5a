/*
 * Holds one activity center entry: an image, a jump URL and a name.
 */
package com.zk.gamebox.my.bean

data class ActivityCenterBean(
    val image: String,
    val jumpUrl: String,
    val name: String
)
