/*
 * Holds one game's name, logo and tags with the user's gift bags.
 */
package com.zk.gamebox.my.bean

data class ZKMyGiftBagBean(
    val gameId: String?,
    val name: String?,
    val logo: String?,
    val activityTags: List<String>,
    val giftBag: List<ZKMyGiftListBean>
)
