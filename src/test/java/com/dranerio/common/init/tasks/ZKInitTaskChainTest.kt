/*
 * Checks the start chain that ZKBaseApplication runs on its own. The App subclass stores a host
 * choice before the base onCreate, and the test then reads the hosts and the analytics server URL
 * the chain produced. A final run of ZKInitTaskProduct with two tasks checks the order in which
 * tasks are recorded as executed.
 */
package com.dranerio.common.init.tasks

import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.host.SensorsHostProvider
import com.dranerio.common.host.SocketHostProvider
import com.dranerio.common.host.WebHostProvider
import com.dranerio.common.host.ApiHostProvider
import com.dranerio.common.host.ZKHostManager
import com.dranerio.common.utils.ZKSpUtil
import com.dranerio.core.init.ZKInitTaskProduct
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ZKInitTaskChainTest.App::class)
class ZKInitTaskChainTest {

    /** A module-less app: the start chain is ZKBaseApplication's own. */
    class App : ZKBaseApplication() {
        override fun onCreate() {
            // the host a tester picked in an earlier run
            ZKSpUtil.getInstance().setStringValue("apiHost", ZKHostManager.TEST)
            super.onCreate()
        }

        override fun initModuleApp() {}
        override fun initModuleAppData() {}
    }

    @Test
    fun startChainSetsHostsThenStartsAnalyticsOnThem() {
        assertEquals(ZKHostManager.TEST, ZKHostManager.hostEnv)
        assertEquals(ApiHostProvider.testHost(), ZKHostManager.apiHost)
        assertEquals(SocketHostProvider.testHost(), ZKHostManager.socketHost)
        assertEquals(WebHostProvider.testHost(), ZKHostManager.webHost)
        // The analytics server URL matching the test host shows that analytics was started after
        // the hosts were set.
        assertEquals(SensorsHostProvider.testHost(), SensorsDataAPI.sharedInstance(ZKBaseApplication.getContext()).serverUrl)

        val product = ZKInitTaskProduct(listOf(ZKApiHostTask(), ZKSensorsTask())).execute()
        // A null product fails this assertion, and the two names must appear in the order the
        // tasks were listed.
        assertEquals(listOf("ZKApiHostTask", "ZKSensorsTask"), product?.executedTasks)
    }
}
