/*
 * Waits 500 ms without blocking, then finishes the comment details activity.
 */
package com.zk.gamebox.home.ui.activity

import kotlinx.coroutines.delay

class CreateObserverDelayedFinish(
    private val activity: ZKCommentDetailsActivity
) {
    suspend operator fun invoke() {
        delay(500)
        activity.finish()
    }
}
