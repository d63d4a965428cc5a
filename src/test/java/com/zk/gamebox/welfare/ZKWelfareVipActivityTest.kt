/*
 * Opens the VIP page with a level to show and checks that the tier banner opens on that tier. It
 * then buys the second tier through the pay bottom sheet. The sheet lists two payment channels,
 * and paying creates an order and calls pay once each. The package list is then requested again,
 * and the sheet stays open because the order comes back unpaid.
 */
package com.zk.gamebox.welfare

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.bean.ZKVipBean
import com.dranerio.common.ui.fragment.ZKPayBottomDialogFragment
import com.zhpan.bannerview.BannerViewPager
import com.zk.gamebox.welfare.ui.activity.ZKWelfareVipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = standin.TestApp::class)
class ZKWelfareVipActivityTest {
    @get:Rule val api = standin.ApiStandInRule()

    /**
     * Reads one text per attached child, so only rows already laid out are counted.
     */
    private fun texts(list: RecyclerView, id: Int) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun listsTiersAndPaysThroughTheSheetWhichReportsUnpaid() {
        ZKWelfareRoutes.register()
        logIn()
        // With level 2 the activity keeps the value and the banner opens on its second tier, index
        // 1.
        ARouter.getInstance().build("/welfare/vip").withInt("welfareCenterNeedShowVipLevel", 2).navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val vip = Robolectric.buildActivity(ZKWelfareVipActivity::class.java, intent).setup().get()
        assertEquals(2, vip.welfareCenterNeedShowVipLevel)
        val banner = vip.findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
        waitFor("tiers") { banner.data.size == 2 }
        assertEquals(listOf("青铜会员", "白银会员"), banner.data.map { it.name })
        assertEquals(1, banner.currentItem)

        // The banner pages live in a RecyclerView nested two levels inside the banner view.
        val pages = (banner.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        waitFor("the silver card") { "白银会员" in texts(pages, R.id.tvVipName) }
        // The silver card is found by name, because the order of attached children need not match
        // the data index.
        pages.getChildAt(texts(pages, R.id.tvVipName).indexOf("白银会员")).findViewById<View>(R.id.tvBuy).performClick()
        // The pay sheet is added under this tag, which is how the test gets hold of it.
        val sheet = vip.supportFragmentManager.findFragmentByTag("PayBottomDialogFragment") as ZKPayBottomDialogFragment
        val channels = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("channels") { channels.childCount == 2 }
        assertEquals(listOf("微信支付", "支付宝"), texts(channels, R.id.tvName))

        sheet.requireView().findViewById<View>(R.id.tvPay).performClick()
        // The second package request follows the pay answer; only after it are the order and pay
        // counts checked.
        waitFor("the unpaid answer") { api.sent("GET /user/appVip/package").size == 2 }
        assertEquals(1, api.sent("POST /user/appVip/addOrder").size)
        assertEquals(1, api.sent("POST /user/payment/pay").size)
        // The sheet is still attached, because a reply that reports the order unpaid does not
        // close it.
        assertTrue(sheet.isAdded)
    }
}
