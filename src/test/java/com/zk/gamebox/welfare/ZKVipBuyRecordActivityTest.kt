/*
 * Opens the VIP purchase record list and checks its two orders. The first order is unpaid and
 * shows a countdown until it expires; the second has no pay area. Cancelling the first order
 * through its confirm dialog posts its id and reloads the list.
 */
package com.zk.gamebox.welfare

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.welfare.ui.activity.ZKVipBuyRecordActivity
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
import org.robolectric.shadows.ShadowDialog
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = standin.TestApp::class)
class ZKVipBuyRecordActivityTest {
    @get:Rule val api = standin.ApiStandInRule()

    @Test
    fun listsOrdersAndCancelsAnUnpaidOne() {
        ZKWelfareRoutes.register()
        ARouter.getInstance().build("/welfare/vipBuyRecord").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val records = Robolectric.buildActivity(ZKVipBuyRecordActivity::class.java, intent).setup().get()
        val list = records.findViewById<CommonRecyclerView>(R.id.rvContent).rlvData
        waitFor("orders") { list.childCount == 2 }
        val text = { row: Int, id: Int -> list.getChildAt(row).findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("青铜会员", "白银会员"), listOf(text(0, R.id.tvVipName), text(1, R.id.tvVipName)))
        // The seconds are matched by pattern, so the check holds at whatever point the countdown
        // is read.
        assertTrue(text(0, R.id.tvInvalidDate).matches(Regex("订单将在00:09:\\d\\d后失效"))) // 600 s, counting down
        // Only the unpaid order shows the pay area; the second order's pay area is gone.
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.liPay).visibility)

        list.getChildAt(0).findViewById<View>(R.id.tvCancel).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        // A second request for the order list means the cancel was followed by a reload.
        waitFor("the list again") { api.sent("GET /user/appVip/orders").size == 2 }
        // The cancel body carries only the order id, 501 here.
        assertEquals("""{"id":501}""", api.sent("POST /user/appVip/cancel")[0])
    }
}
