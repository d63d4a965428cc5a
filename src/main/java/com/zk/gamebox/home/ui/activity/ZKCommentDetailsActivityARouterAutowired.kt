/*
 * Copies launch Intent extras into a ZKCommentDetailsActivity: "commentId", "replyId" into
 * scrollReplyId, and "openInputView". When an extra is absent, the field keeps its current value.
 */
package com.zk.gamebox.home.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ZKCommentDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: ZKCommentDetailsActivity = target as ZKCommentDetailsActivity
        // Variables
        substitute.commentId = substitute.intent.getIntExtra("commentId", substitute.commentId ?: 0)
        substitute.scrollReplyId = substitute.intent.getIntExtra("replyId", substitute.scrollReplyId)
        substitute.openInputView = substitute.intent.getBooleanExtra("openInputView", substitute.openInputView)
    }
}
