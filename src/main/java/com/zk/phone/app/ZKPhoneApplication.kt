package com.zk.phone.app

import com.dranerio.common.base.application.ZKBaseApplication

/**
 * Both module init hooks required by the base application are left empty here.
 */
class ZKPhoneApplication : ZKBaseApplication() {
    override fun initModuleApp() {

    }

    override fun initModuleAppData() {
    }
}
