package com.zk.gamebox.welfare

import com.dranerio.common.router.ZKRouteTable
import com.zk.gamebox.welfare.ui.fragment.ZKHomeWelfareFragment

/**
 * Welfare has no module app: the app's start code registers welfare's pages with this.
 */
object ZKWelfareRoutes {

    fun register() = ZKRouteTable.register(
        "/welfare/home" to ZKHomeWelfareFragment::class.java
    )
}
