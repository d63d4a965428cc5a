/*
 * Plugs the mine module into the application framework by overriding the two setup hooks of
 * ZKBaseApplication. initModuleApp stores one IMineBridge instance in the shared bridge store,
 * keyed by the simple name of the IIMineBridge interface, and registers route paths that map to
 * this module's fragment and activity classes. initModuleAppData has an empty body. Both effects
 * are writes to shared objects, so nothing here returns a value.
 */
package com.zk.gamebox.my.application

import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.bridge.ZKBridgeManager
import com.dranerio.common.bridge.mine.IIMineBridge
import com.dranerio.common.router.ZKRouteTable
import com.zk.gamebox.my.impl.IMineBridge
import com.zk.gamebox.my.ui.ZKActivityCenterActivity
import com.zk.gamebox.my.ui.ZKAdH5Activity
import com.zk.gamebox.my.ui.ZKAuthorizationActivity
import com.zk.gamebox.my.ui.ZKBindPhoneActivity
import com.zk.gamebox.my.ui.ZKBindPhoneForLoginActivity
import com.zk.gamebox.my.ui.ZKCertificationActivity
import com.zk.gamebox.my.ui.ZKHelpActivity
import com.zk.gamebox.my.ui.ZKLoginActivity
import com.zk.gamebox.my.ui.ZKMyBalanceActivity
import com.zk.gamebox.my.ui.ZKMyCollectActivity
import com.zk.gamebox.my.ui.ZKMyGiftBagActivity
import com.zk.gamebox.my.ui.ZKMyGiftBagDetailActivity
import com.zk.gamebox.my.ui.ZKMsgCenterActivity
import com.zk.gamebox.my.ui.ZKMyGameActivity
import com.zk.gamebox.my.ui.ZKMyServiceActivity
import com.zk.gamebox.my.ui.ZKNickNameModifyActivity
import com.zk.gamebox.my.ui.ZKOneKeyLoginActivity
import com.zk.gamebox.my.ui.ZKPersonInfosActivity
import com.zk.gamebox.my.ui.ZKSettingActivity
import com.zk.gamebox.my.ui.ZKTaskCenterActivity
import com.zk.gamebox.my.ui.ZKTestActivity
import com.zk.gamebox.my.ui.ZKUnbindPhoneActivity
import com.zk.gamebox.my.ui.ZKWebViewActivity
import com.zk.gamebox.my.ui.ZKWelfareActivity
import com.zk.gamebox.my.ui.ZKWithdrawActivity
import com.zk.gamebox.my.ui.fragment.ZKMineFragment

class ZKMineApplication : ZKBaseApplication() {
    /**
     * A lookup of the bridge or of these routes made before this method runs finds none of the
     * entries added here.
     */
    override fun initModuleApp() {
        // When bridgesStore is null, the safe call skips storing the bridge and raises no error;
        // the key is the string "IIMineBridge", the interface's simple name, not the
        // implementation's.
        ZKBridgeManager.bridgesStore?.put(
            IIMineBridge::class.java.simpleName,
            IMineBridge())
        // Each argument is a Kotlin Pair of a path string and a class, 26 pairs in all;
        // "/user/Mine" maps to ZKMineFragment and "/TEST/Test" maps to ZKTestActivity.
        ZKRouteTable.register(
            "/user/Mine" to ZKMineFragment::class.java,
            "/Mine/login" to ZKLoginActivity::class.java,
            "/Mine/oneKeylogin" to ZKOneKeyLoginActivity::class.java,
            "/Mine/bindPhoneForLogin" to ZKBindPhoneForLoginActivity::class.java,
            "/Mine/bindPhone" to ZKBindPhoneActivity::class.java,
            "/Mine/unBindPhone" to ZKUnbindPhoneActivity::class.java,
            "/Mine/persionInfos" to ZKPersonInfosActivity::class.java,
            "/Mine/persionInfosChange" to ZKNickNameModifyActivity::class.java,
            "/Mine/certification" to ZKCertificationActivity::class.java,
            "/Mine/setting" to ZKSettingActivity::class.java,
            "/Mine/authorization" to ZKAuthorizationActivity::class.java,
            "/TEST/Test" to ZKTestActivity::class.java,
            "/Mine/myGiftBag" to ZKMyGiftBagActivity::class.java,
            "/Mine/myGiftBagDetail" to ZKMyGiftBagDetailActivity::class.java,
            "/Mine/collect" to ZKMyCollectActivity::class.java,
            "/Mine/withdraw" to ZKWithdrawActivity::class.java,
            "/Mine/balance" to ZKMyBalanceActivity::class.java,
            "/Mine/taskCenter" to ZKTaskCenterActivity::class.java,
            "/Mine/activityCenter" to ZKActivityCenterActivity::class.java,
            "/Mine/webView" to ZKWebViewActivity::class.java,
            "/Mine/AdLink" to ZKAdH5Activity::class.java,
            "/Mine/welfare" to ZKWelfareActivity::class.java,
            "/Mine/Help" to ZKHelpActivity::class.java,
            "/Mine/myService" to ZKMyServiceActivity::class.java,
            "/Mine/msgCenter" to ZKMsgCenterActivity::class.java,
            "/Mine/myGame" to ZKMyGameActivity::class.java
        )
    }

    /**
     * The empty body means this module does no data setup at this stage.
     */
    override fun initModuleAppData() {
    }
}
