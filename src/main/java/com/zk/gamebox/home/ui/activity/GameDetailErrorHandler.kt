package com.zk.gamebox.home.ui.activity

import com.dranerio.common.event.ZKGamePullOffShelvesEvent
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout
import com.dranerio.common.widget.statusview.ZKStatusView
import com.dranerio.core.http.httpbase.exception.AppException
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zk.gamebox.home.R
import com.zk.gamebox.home.api.ZKApiHttpCode

/**
 * A game pulled off the shelves is announced (so listening lists reload) and the screen closes; any other
 * error shows the error page, whose retry asks again.
 */
class GameDetailErrorHandler(
    private val activity: ZKGameDetailActivity
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        if (it.errCode == ZKApiHttpCode.GAME_PULL_OFF_SHELVES.key) {
            ZKXToastUtils.show(it.errorMsg)
            LiveEventBus.get(ZKGamePullOffShelvesEvent::class.java).post(ZKGamePullOffShelvesEvent(activity.gameId))
            activity.finish()
            return
        }
        val statusView = activity.findViewById<ZKStatusView>(R.id.statusViewDetail)
        statusView.setErrorText(it.errorMsg)
        statusView.setReLoadClickListener { activity.request() }
        statusView.show(ZKStatusView.TYPE_ERROR)
    }
}
