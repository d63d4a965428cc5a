/*
 * Models one game review with its author, star rating, text, like state and nested replies in a
 * ZKListWrapper. Implementing ExpandableStatusFix lets the expandable text widget keep each item's
 * collapsed or expanded state. Equality and hashing rest on id alone.
 */
package com.zk.gamebox.home.bean

import com.dranerio.common.bean.ZKListWrapper
import com.dranerio.common.widget.expandabletextview.model.ExpandableStatusFix
import com.dranerio.common.widget.expandabletextview.model.StatusType

data class ZKGameReview(
    val id: Int,
    val uid: Int,
    val headImgUrl: String?,
    val nickname: String?,
    val rating: Int,
    val content: String?,
    val pubTime: String?,
    var likeNum: Int,
    var isLike: Boolean,
    val replyNum: Int,//回复数
    val sub: ZKListWrapper<ZKGameReview>?
) : ExpandableStatusFix {
    /**
     * Each review starts collapsed.
     */
    override var status: StatusType = StatusType.STATUS_CONTRACT

    /**
     * Reviews with the same id are equal even when likeNum, isLike or content differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true;
        if (other !is ZKGameReview) return false
        return other.id == id
    }

    /**
     * Matches equals, and mutating likeNum or isLike leaves the hash unchanged inside hashed
     * collections.
     */
    override fun hashCode(): Int {
        return id
    }

    /**
     * Prints the constructor fields only and leaves out the expand status.
     */
    override fun toString(): String {
        return "ZKGameReview(" +
                "id=$id, " +
                "uid=$uid, " +
                "headImgUrl=$headImgUrl, " +
                "nickname=$nickname, " +
                "rating=$rating, " +
                "content=$content, " +
                "pubTime=$pubTime, " +
                "likeNum=$likeNum, " +
                "isLike=$isLike, " +
                "replyNum=$replyNum," +
                " sub=$sub)"
    }
}
