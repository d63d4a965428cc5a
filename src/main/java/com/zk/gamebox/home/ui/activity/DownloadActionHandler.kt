package com.zk.gamebox.home.ui.activity

import com.zk.gamebox.home.bean.ZKGameDetailBean

/** The download button's action: type 1 (an unpaid game) orders the one-yuan purchase. */
class DownloadActionHandler(
    private val activity: ZKGameDetailActivity,
    private val bean: ZKGameDetailBean
) : (Int, ZKGameDetailBean) -> Unit {
    override fun invoke(type: Int, gameData: ZKGameDetailBean) {
        if (type == 1) {
            activity.createOrderBuyGame(bean.gameId.toString())
        }
    }
}
