/*
 * Describes one collected game entry; isPutOnSale is true only when status equals 1.
 */
package com.zk.gamebox.my.bean

data class ZKCollectGameBean(
    val gameId: Int,
    val id: Int,
    val logo: String,
    val name: String,
    val status: Int,
    val tags: List<String>
) {
    val isPutOnSale: Boolean
        get() = status == 1
}
