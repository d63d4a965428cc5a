/*
 * Host application that starts the shared utilities, registers the welfare routes and then
 * forwards both init callbacks to the home, mine and phone module applications, in array order.
 */
package com.ralnonor.phonelive.app

import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.utils.ZKXUtils
import com.zk.gamebox.home.app.ZKHomeApplication
import com.zk.gamebox.my.application.ZKMineApplication
import com.zk.gamebox.welfare.ZKWelfareRoutes
import com.zk.phone.app.ZKPhoneApplication

class ZKGameBoxApplication : ZKBaseApplication() {

    /**
     * The module applications are created directly here, and they receive only the callbacks
     * forwarded below.
     */
    private val moduleApps = arrayOf<ZKBaseApplication>(
        ZKMineApplication(),
        ZKHomeApplication(),
        ZKPhoneApplication()
    )

    override fun initModuleApp() {
        // The utilities are initialised before the modules are notified, so module init can rely
        // on them. The file-provider authority is derived from the package name.
        init()
        ZKWelfareRoutes.register()
        notifyApp()
    }

    private fun notifyApp() {
        for (app in moduleApps) {
            app.initModuleApp()
        }
    }

    private fun init() {
        ZKXUtils.init(this, packageName + ".fileProvider")
    }

    override fun initModuleAppData() {
        for (app in moduleApps) {
            app.initModuleAppData()
        }
    }

}
