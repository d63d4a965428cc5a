package com.zk.gamebox.my.application

import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.bridge.ZKBridgeManager
import com.dranerio.common.bridge.mine.IIMineBridge
import com.zk.gamebox.my.impl.IMineBridge

class ZKMineApplication : ZKBaseApplication() {
    override fun initModuleApp() {
        // bridgesStore is nullable, so when it is null the bridge is silently never registered.
        ZKBridgeManager.bridgesStore?.put(
            IIMineBridge::class.java.simpleName,
            IMineBridge())
    }

    override fun initModuleAppData() {
    }
}
