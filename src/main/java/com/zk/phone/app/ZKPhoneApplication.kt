/*
 * Maps the four routes under ZKRouterActivityPath.Phone to their activity classes in
 * initModuleApp, so the router can open the main, buy, buy-log and play screens by path.
 */
package com.zk.phone.app

import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.router.ZKRouteTable
import com.dranerio.common.router.ZKRouterActivityPath
import com.zk.phone.ui.activity.ZKCloudPhoneBuyActivity
import com.zk.phone.ui.activity.ZKCloudPhoneBuyLogActivity
import com.zk.phone.ui.activity.ZKPhoneMainActivity
import com.zk.phone.ui.activity.ZKPhonePlayActivity

/**
 * The module registers its routes at start; the data hook is left empty here.
 */
class ZKPhoneApplication : ZKBaseApplication() {
    override fun initModuleApp() {
        // Each pair links a route constant to an Activity class; a new screen needs one more pair
        // here.
        ZKRouteTable.register(
            ZKRouterActivityPath.Phone.PHONE_MAIN to ZKPhoneMainActivity::class.java,
            ZKRouterActivityPath.Phone.PHONE_BUY to ZKCloudPhoneBuyActivity::class.java,
            ZKRouterActivityPath.Phone.PHONE_BUY_LOG to ZKCloudPhoneBuyLogActivity::class.java,
            ZKRouterActivityPath.Phone.PHONE_PLAY to ZKPhonePlayActivity::class.java
        )
    }

    override fun initModuleAppData() {
    }
}
