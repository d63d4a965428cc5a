/*
 * Holds one reply message; isUnRead is true only when readStatus is 0.
 */
package com.zk.gamebox.my.bean

data class ZKReplyMsgBean(
    val content: String,
    val headimgurl: String?,
    val nickname: String? = "",
    var readStatus: Int,
    val replyId: Int,
    val reviewsId: Int,
    val sendTime: String?,
    val uid: Int
) {
    fun isUnRead(): Boolean {
        return readStatus == 0
    }
}
