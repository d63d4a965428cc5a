/*
 * Pairs a share Config with ShareData; either one may be null.
 */
package com.zk.gamebox.my.bean

data class ActivityShareBean(
    val config: Config?,
    val shareData: ShareData?
)
