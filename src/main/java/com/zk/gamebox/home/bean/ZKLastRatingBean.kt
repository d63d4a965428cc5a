/*
 * Carries a single integer rating value; nothing here limits its range.
 */
package com.zk.gamebox.home.bean

data class ZKLastRatingBean(
    val rating: Int
)
