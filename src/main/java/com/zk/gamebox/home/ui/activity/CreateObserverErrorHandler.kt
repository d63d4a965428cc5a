/*
 * Toasts the exception's message and, when its errCode equals the activity's COMMENT_DELECTED,
 * finishes the activity after the delay in CreateObserverDelayedFinish.
 */
package com.zk.gamebox.home.ui.activity

import androidx.lifecycle.lifecycleScope
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.http.httpbase.exception.AppException
import kotlinx.coroutines.launch

class CreateObserverErrorHandler(
    private val activity: ZKCommentDetailsActivity
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        ZKXToastUtils.show(it.message)
        if (it.errCode == activity.COMMENT_DELECTED) {
            // lifecycleScope cancels the pending finish if the activity is destroyed first.
            activity.lifecycleScope.launch {
                CreateObserverDelayedFinish(activity).invoke()
            }
        }
    }
}
