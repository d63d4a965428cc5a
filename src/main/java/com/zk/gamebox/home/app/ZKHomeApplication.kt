package com.zk.gamebox.home.app

import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.router.ZKRouteTable
import com.dranerio.common.router.ZKRouterActivityPath
import com.zk.gamebox.home.ui.activity.ZKHomeActivity
import com.zk.gamebox.home.ui.activity.ZKSearchActivity

class ZKHomeApplication : ZKBaseApplication() {
    override fun initModuleApp() {
        ZKRouteTable.register(
            ZKRouterActivityPath.Home.PAGER_HOME to ZKHomeActivity::class.java,
            ZKRouterActivityPath.Home.HOME_SEARCH to ZKSearchActivity::class.java
        )
    }

    override fun initModuleAppData() {
    }
}
