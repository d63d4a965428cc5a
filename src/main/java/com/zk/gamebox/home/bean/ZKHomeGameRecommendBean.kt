package com.zk.gamebox.home.bean

/**
 * 首页推荐
 */
data class ZKHomeGameRecommendBean(
    val activityLink: String,//活动链接
    val activityPic: String,//活动图
    val activityTags: List<String>,//活动标签
    val cover: String,//封面
    val gameId: Int,//游戏id：type==0时的id
    val logo: String,//游戏icon
    val name: String,//游戏名字 type==0
    val score: String,//评分
    val type: Int,//游戏
    val activityType: Int,
    val activityPageId: Int

) {
    /**
     * Only type 0 is a game; otherwise gameId and name don't apply.
     */
    val isGame: Boolean
        get() = type == 0

}
