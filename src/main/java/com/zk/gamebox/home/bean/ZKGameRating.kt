/*
 * Rating counts per star level, the total, and a text score.
 */
package com.zk.gamebox.home.bean

data class ZKGameRating(
    val total: Int,
    val oneStar: Int,
    val twoStar: Int,
    val threeStar: Int,
    val fourStar: Int,
    val fiveStar: Int,
    val score: String
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var sortType = 0
}
