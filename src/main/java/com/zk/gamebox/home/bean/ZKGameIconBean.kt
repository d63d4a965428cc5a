/*
 * Holds three integer fields, isAndroid, isIos and isPc, as plain values.
 */
package com.zk.gamebox.home.bean

data class ZKGameIconBean(
    val isAndroid: Int,
    val isIos: Int,
    val isPc: Int
)
