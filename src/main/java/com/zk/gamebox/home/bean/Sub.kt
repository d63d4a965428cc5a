/*
 * Mutable holder for one posted item's author, text, publish time, like and reply counts and
 * mentioned User; all fields nullable.
 */
package com.zk.gamebox.home.bean

data class Sub(
    var atUser: User?,
    var content: String?,
    var headImgUrl: String?,
    var id: Int?,
    var isLike: Boolean?,
    var likeNum: Int?,
    var nickname: String?,
    var pubTime: String?,
    var replyNum: Int?,
    var uid: Int?,
    var IsMe: Boolean?
)
