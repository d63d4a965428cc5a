/*
 * Holds one system message and derives unread, platform and dialog-title flags from its integer
 * readStatus and type codes.
 */
package com.zk.gamebox.my.bean

/**
 * 系统消息
 */
data class ZKNoticeMsgBean(
    var content: String,
    val id: Int,
    var readStatus: Int,
    val sendTime: String,
    val title: String,
    val type: Int = -1
) {
    val isUnRead: Boolean get() {
        //readStatus 已读状态（ 0 未读）
        return readStatus == 0
    }

    val isPlatformType: Boolean get() {
        //type  消息类型(0 平台)
        return type == 0
    }

    /**
     * Type 0 gives 公告详情; any other type, including the default -1, gives 消息详情.
     */
    val msgTitle get() = if (type == 0) "公告详情" else "消息详情"
}
