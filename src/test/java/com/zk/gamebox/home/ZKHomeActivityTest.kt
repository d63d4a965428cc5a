/*
 * Opens the home screen through its /home/home route and checks its tabs. Before each test the
 * home module's routes are registered and two tab routes from other modules are pointed at plain
 * Fragments. Binding the socket service is also answered with a real binder, so the activity can
 * be built from the recorded intent. open waits for the pager adapter. The tests then compare the
 * selected tab, the pager page and the window title, including a jumpToIndex extra that picks the
 * starting tab.
 */
package com.zk.gamebox.home

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.router.ZKRouteTable
import com.dranerio.common.socket.JWebSocketClientService
import com.dranerio.common.widget.ZKTabButton
import com.zk.gamebox.home.app.ZKHomeApplication
import com.zk.gamebox.home.ui.activity.ZKHomeActivity
import com.zk.gamebox.home.ui.fragment.ZKDiscoveryFragment
import com.zk.gamebox.home.ui.fragment.ZKMainFragment
import kotlinx.android.synthetic.main.activity_home.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zk.qcloudcos.cos.download.ZKDownloadManager
import standin.ApiStandInRule
import standin.TestApp
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKHomeActivityTest {
    @get:Rule
    val api = ApiStandInRule()

    // the screens' download listeners live as long as the process; each test is a new one
    @After
    fun end() = ZKDownloadManager.onStaticDownloadListeners.clear()

    @Before
    fun start() {
        ZKHomeApplication().initModuleApp()
        // the welfare and me tabs come from their modules' routes; plain pages stand in for them here
        ZKRouteTable.register("/welfare/home" to Fragment::class.java, "/user/Mine" to Fragment::class.java)
        // binding the socket service hands over its binder and name, as Android does (the service is not started)
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.buildService(JWebSocketClientService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, JWebSocketClientService::class.java), binder)
    }

    /**
     * build lets a test add extras to the postcard before navigating, as jumpToIndex does; by
     * default it adds none.
     */
    private fun open(build: (com.alibaba.android.arouter.facade.Postcard) -> Unit = {}): ZKHomeActivity {
        ARouter.getInstance().build("/home/home").also(build).navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val home = Robolectric.buildActivity(ZKHomeActivity::class.java, intent).setup().get()
        // The pager adapter is not set by the time setup returns, so tab checks wait for it.
        waitFor { home.mainViewPager.adapter != null }
        return home
    }

    /**
     * Reads the label from the ZKTabButton's own text view at child index i of mainTab.
     */
    private fun tabTitle(home: ZKHomeActivity, i: Int) = (home.mainTab.getChildAt(i) as ZKTabButton).text.text

    @Test
    fun opensOnRecommendTabAndSwitchesTabs() {
        val home = open()
        assertEquals(0, home.mainViewPager.currentItem)
        // The activity title follows the selected tab's label.
        assertEquals(tabTitle(home, 0), home.title)
        assertTrue(home.mainTab.getChildAt(0).isSelected)
        // The pager must also create the first page's ZKMainFragment, which may come after setup.
        waitFor { home.supportFragmentManager.fragments.any { it is ZKMainFragment } }

        home.mainTab.getChildAt(1).performClick()
        assertEquals(1, home.mainViewPager.currentItem)
        assertEquals(tabTitle(home, 1), home.title)
        assertTrue(home.mainTab.getChildAt(1).isSelected)
        waitFor { home.supportFragmentManager.fragments.any { it is ZKDiscoveryFragment } }
    }

    @Test
    fun jumpToIndexFromTheRouteOpensThatTab() {
        // A jumpToIndex of 3 in the route must open on pager page 3, with the title of the tab at
        // index 3.
        val home = open { it.withInt("jumpToIndex", 3) }
        assertEquals(3, home.mainViewPager.currentItem)
        assertEquals(tabTitle(home, 3), home.title)
    }
}
