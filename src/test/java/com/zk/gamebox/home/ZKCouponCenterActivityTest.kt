/*
 * Opens the coupon center by route and works on the fragment whose type argument is "0". It waits
 * for the first game's first coupon to show its claim button, claims it, and checks both the views
 * and the adapter data. list and coupon are lambdas that look the views up again on each call,
 * because fragments and view holders are created and rebound while the looper runs.
 */
package com.zk.gamebox.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.home.app.ZKHomeApplication
import com.zk.gamebox.home.bean.ZKGameCouponBean
import com.zk.gamebox.home.ui.activity.ZKCouponCenterActivity
import com.zk.gamebox.home.ui.fragment.ZKCouponCenterFragment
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
class ZKCouponCenterActivityTest {
    @get:Rule
    val api = ApiStandInRule()

    @Test
    fun listsCouponsAndClaimingOneMarksItReceived() {
        ZKHomeApplication().initModuleApp()
        ARouter.getInstance().build("/home/voucherCenter").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ZKCouponCenterActivity::class.java, intent).setup().get()
        // null until the fragment with type "0" exists and has a view.
        val list = { screen.supportFragmentManager.fragments.filterIsInstance<ZKCouponCenterFragment>()
            .firstOrNull { it.arguments?.getString("type") == "0" }?.view?.findViewById<CommonRecyclerView>(R.id.rvCoupon) }
        // Takes the outer list's first row, then that row's first coupon in the nested
        // rvGameCoupon list. It gives null at any step that is not there yet.
        val coupon = { list()?.rlvData?.findViewHolderForAdapterPosition(0)?.itemView
            ?.findViewById<RecyclerView>(R.id.rvGameCoupon)?.findViewHolderForAdapterPosition(0)?.itemView }
        waitFor { coupon()?.findViewById<View>(R.id.tvStatus)?.visibility == View.VISIBLE }
        // Exactly one game is listed.
        assertEquals(listOf("星海远征"), list()!!.adapter.data.map { (it as ZKGameCouponBean).name })

        coupon()!!.findViewById<View>(R.id.tvStatus).performClick()
        waitFor { coupon()?.findViewById<View>(R.id.tvReceived)?.visibility == View.VISIBLE }
        // Claiming swaps the buttons: tvReceived becomes visible and tvStatus is gone.
        assertEquals(View.GONE, coupon()!!.findViewById<View>(R.id.tvStatus).visibility)
        // The data itself is updated too, and the coupon's status becomes "1".
        assertEquals("1", (list()!!.adapter.data[0] as ZKGameCouponBean).couponBag!![0].status)
        // Exactly one add request was sent, carrying welfareId 11.
        assertEquals(listOf("""{"welfareId":11}"""), api.sent("POST /game/coupons/add"))
    }
}
