package com.zk.gamebox.home.ui.activity

import com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout
import com.dranerio.common.widget.statusview.ZKStatusView
import com.zk.gamebox.home.R
import com.zk.gamebox.home.ui.fragment.RefreshStateCallback

/** Ends the detail screen's pull-to-refresh and loading page when the reviews tab has reloaded. */
class ReviewRefreshCallback(
    private val activity: ZKGameDetailActivity
) : RefreshStateCallback {
    override fun onRefresh() {
    }

    override fun onRefreshFinish(success: Boolean, errMsg: String?) {
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(success)
        activity.findViewById<ZKStatusView>(R.id.statusViewDetail).hide()
    }
}
