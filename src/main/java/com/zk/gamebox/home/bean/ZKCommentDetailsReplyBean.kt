/*
 * Mutable holder for one comment reply, with all fields nullable, nesting a list of Sub entries.
 */
package com.zk.gamebox.home.bean

import java.util.ArrayList

data class ZKCommentDetailsReplyBean(
    var content: String?,
    var headImgUrl: String?,
    var id: Int?,
    var isLike: Boolean?,
    var likeNum: Int?,
    var nickname: String?,
    var pubTime: String?,
    var replyNum: Int?,
    var sub: MutableList<Sub>? = ArrayList(),
    var uid: Int?,
    var IsMe:Boolean?
)
