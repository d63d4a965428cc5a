/*
 * Checks the voucher screen's three tabs. Only the first tab's list loads at start. Choosing the
 * third tab loads its coupons with exactly one request, and a recreated activity still shows that
 * tab's list. page finds the ZKMyVoucherFragment of a given type that has a view and returns its
 * adapter data, or null when no such fragment has a view.
 */
package com.zk.gamebox.home

import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.home.app.ZKHomeApplication
import com.zk.gamebox.home.bean.VoucherBean
import com.zk.gamebox.home.ui.activity.ZKMyVoucherActivity
import com.zk.gamebox.home.ui.fragment.ZKMyVoucherFragment
import kotlinx.android.synthetic.main.activity_my_voucher.*
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ApiStandInRule
import standin.TestApp
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKMyVoucherActivityTest {
    @get:Rule
    val api = ApiStandInRule()

    /**
     * The unchecked cast assumes the adapter holds only VoucherBean items.
     */
    private fun page(screen: ZKMyVoucherActivity, type: Int) = screen.supportFragmentManager.fragments
        .filterIsInstance<ZKMyVoucherFragment>().firstOrNull { it.type == type && it.view != null }
        ?.requireView()?.findViewById<CommonRecyclerView>(R.id.rpView)?.adapter?.data as List<VoucherBean>?

    @Test
    fun switchingTabsLoadsThatTabsVouchers() {
        ZKHomeApplication().initModuleApp()
        ARouter.getInstance().build("/home/voucher").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ZKMyVoucherActivity::class.java, intent).setup().get()
        waitFor { page(screen, 0)?.isNotEmpty() == true }
        // The tab titles are read through the tab layout's title views for indices 0 to 2.
        assertEquals(listOf("未使用", "已使用", "已过期"), (0..2).map { screen.tabLayout.getTitleView(it).text.toString() })
        // Before it is chosen, no type-2 fragment has a view yet.
        assertEquals(null, page(screen, 2))

        // Setting currentTab on the tab layout must also move the view pager, which the next
        // asserts check.
        screen.tabLayout.currentTab = 2
        waitFor { page(screen, 2)?.isNotEmpty() == true }
        assertEquals(2, screen.viewPager.currentItem)
        assertEquals(listOf("XH5-8Q2M"), page(screen, 2)!!.map { it.code })
        // Exactly one request for type 2, page 1, so the switch does not load that tab twice.
        assertEquals(1, api.server.requests.count { it[0] == "GET /game/coupons/user?type=2&page=1" })
    }

    @Test
    fun aRecreatedScreenKeepsEachTabsList() {
        ZKHomeApplication().initModuleApp()
        ARouter.getInstance().build("/home/voucher").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val controller = Robolectric.buildActivity(ZKMyVoucherActivity::class.java, intent).setup()
        // The third tab is chosen before recreation, so the restored activity must bring back a
        // tab other than the first one.
        controller.get().tabLayout.currentTab = 2
        waitFor { page(controller.get(), 2)?.isNotEmpty() == true }
        val screen = controller.recreate().get()
        waitFor { page(screen, 2)?.isNotEmpty() == true }
        assertEquals(listOf("XH5-8Q2M"), page(screen, 2)!!.map { it.code })
    }
}
