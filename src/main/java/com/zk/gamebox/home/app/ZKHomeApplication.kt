/*
 * Registers the home module's screens with the shared route table when initModuleApp runs. Each
 * pair links a path constant to the activity class that opens for it, so a screen is looked up by
 * its path rather than by its class. Another module only needs the path constant to reach these
 * screens.
 */
package com.zk.gamebox.home.app

import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.router.ZKRouteTable
import com.dranerio.common.router.ZKRouterActivityPath
import com.zk.gamebox.home.ui.activity.ZKCommentDetailsActivity
import com.zk.gamebox.home.ui.activity.ZKCouponCenterActivity
import com.zk.gamebox.home.ui.activity.ZKDownloadCenterActivity
import com.zk.gamebox.home.ui.activity.ZKGameDetailActivity
import com.zk.gamebox.home.ui.activity.ZKHomeActivity
import com.zk.gamebox.home.ui.activity.ZKMyVoucherActivity
import com.zk.gamebox.home.ui.activity.ZKOneYuanDownloadActivity
import com.zk.gamebox.home.ui.activity.ZKSearchActivity
import com.zk.gamebox.home.ui.activity.ZKVoucherDetailActivity

class ZKHomeApplication : ZKBaseApplication() {
    override fun initModuleApp() {
        // Each path comes from ZKRouterActivityPath.Home, so every path string is defined in one
        // place. All nine screens are linked in this single call, and the order of the pairs does
        // not matter to the lookup.
        ZKRouteTable.register(
            ZKRouterActivityPath.Home.PAGER_HOME to ZKHomeActivity::class.java,
            ZKRouterActivityPath.Home.HOME_SEARCH to ZKSearchActivity::class.java,
            ZKRouterActivityPath.Home.PAGER_GAME_DOWNLOAD_CENTER to ZKDownloadCenterActivity::class.java,
            ZKRouterActivityPath.Home.PAGER_VOUCHER_CENTER to ZKCouponCenterActivity::class.java,
            ZKRouterActivityPath.Home.PAGER_GAME_DETAIL to ZKGameDetailActivity::class.java,
            ZKRouterActivityPath.Home.PAGER_COMMENT_DETAILS to ZKCommentDetailsActivity::class.java,
            ZKRouterActivityPath.Home.PAGER_GAME_PAY__DOWNLOAD to ZKOneYuanDownloadActivity::class.java,
            ZKRouterActivityPath.Home.MINE_VOUCHER to ZKMyVoucherActivity::class.java,
            ZKRouterActivityPath.Home.VOUCHER_DETAIL to ZKVoucherDetailActivity::class.java
        )
    }

    /**
     * Left empty, so the module loads no data when the application starts.
     */
    override fun initModuleAppData() {
    }
}
