/*
 * Groups the hot, played and recommended game lists from one response, with each list's section
 * title kept in the companion.
 */
package com.zk.gamebox.home.bean

data class ZKGameRecommendResponse(
    val hot: List<ZKGameHotBean>,
    val play: List<ZKGamePlayBean>,
    val recommend: List<ZKGameRecommendBean>
) {
    companion object {
        const val TITLE_HOT = "热门游戏"
        const val TITLE_PLAY = "老铁都在玩"
        const val TITLE_RECOMMEND = "平台推荐"
    }
}
