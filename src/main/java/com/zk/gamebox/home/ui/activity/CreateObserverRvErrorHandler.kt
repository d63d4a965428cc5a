/*
 * Passes a request error to the rvComment CommonRecyclerView through setAppException instead of
 * showing a toast.
 */
package com.zk.gamebox.home.ui.activity

import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.home.R

class CreateObserverRvErrorHandler(
    private val activity: ZKCommentDetailsActivity
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        activity.findViewById<CommonRecyclerView>(R.id.rvComment).setAppException(it)
    }
}
