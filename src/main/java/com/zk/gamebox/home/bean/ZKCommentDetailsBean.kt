/*
 * Mutable holder for one comment's details and its game; only the like flag accepts null.
 */
package com.zk.gamebox.home.bean

data class ZKCommentDetailsBean(
    var content: String,
    var gameId: Int,
    var gameLogo: String,
    var gameName: String,
    var gameScore: String,
    var headImgUrl: String,
    var id: Int,
    var nickname: String,
    var pubTime: String,
    var rating: Int,
    var uid: Int,
    var likeNum: Int,
    var replyNum: Int,
    var isLike: Boolean?
)
