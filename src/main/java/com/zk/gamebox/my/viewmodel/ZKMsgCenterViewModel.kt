package com.zk.gamebox.my.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKListWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.my.api.mineApiService
import com.zk.gamebox.my.bean.ZKMsgCountBean
import com.zk.gamebox.my.bean.ZKNoticeMsgBean
import com.zk.gamebox.my.bean.ZKReplyMsgBean
import java.util.HashMap

/**
 * Notices and replies keep separate result holders, so results for one never reach the other's
 * observers.
 */
class ZKMsgCenterViewModel : ZKBaseViewModel() {

    var noticeMsgListData = ResultStateWrapper<ZKListWrapper<ZKNoticeMsgBean>>()

    var noticeMsgReadData = ResultStateWrapper<Any>()

    var msgAllReadData = ResultStateWrapper<Any>()

    val noticeMsgCountData = ResultStateWrapper<ZKMsgCountBean>()

    var replyMsgListData = ResultStateWrapper<ZKListWrapper<ZKReplyMsgBean>>()

    var replyMsgReadData = ResultStateWrapper<Any>()

    var replyMsgDeletedData = ResultStateWrapper<Any>()

    val replyMsgCountData = ResultStateWrapper<ZKMsgCountBean>()

    fun requestNoticeMsgCount() {
        request({ mineApiService.getNoticeMsgCount() }, noticeMsgCountData)
    }

    fun requestReplyMsgCount() {
        request({ mineApiService.getReplyCount() }, replyMsgCountData)
    }

    fun getNoticeMsgList(page: Int) {
        request({ mineApiService.getMsgList(page) }, noticeMsgListData)
    }

    fun getReplyMsgList(page: Int) {
        request({ mineApiService.getReplyList(page) }, replyMsgListData)
    }

    fun replyRead(replyId: Int) {
        // Read and delete both send the id under the key "replyId".
        request({ mineApiService.replyRead(hashMapOf("replyId" to replyId)) }, replyMsgReadData)
    }

    fun replayDelete(replyId: Int) {
        // Only this request passes true as the third argument.
        request(
            { mineApiService.replyDelete(hashMapOf("replyId" to replyId)) },
            replyMsgDeletedData,
            true
        )
    }

    /**
     * params 为 null 时全部已读
     */
    fun msgRead(params: HashMap<String, Int>? = null) {
        // A null map reports to msgAllReadData and any other map to noticeMsgReadData, so callers
        // must observe whichever holder matches the call.
        if (params == null) {
            request({ mineApiService.msgAllRead() }, msgAllReadData)
        } else {
            request({ mineApiService.msgRead(params) }, noticeMsgReadData)
        }
    }
}
