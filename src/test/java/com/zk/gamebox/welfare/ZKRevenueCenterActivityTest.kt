/*
 * Opens the revenue center and checks that its three records are grouped by year. The first row of
 * each year carries a year label, and a row continuing the year above has no year view at all.
 */
package com.zk.gamebox.welfare

import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.welfare.ui.activity.ZKRevenueCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class ZKRevenueCenterActivityTest {
    @get:Rule val api = standin.ApiStandInRule()

    @Test
    fun groupsRecordsByYear() {
        ZKWelfareRoutes.register()
        ARouter.getInstance().build("/welfare/revenueCenter").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val revenue = Robolectric.buildActivity(ZKRevenueCenterActivity::class.java, intent).setup().get()
        val list = revenue.findViewById<CommonRecyclerView>(R.id.rvRevenueList).rlvData
        waitFor("records") { list.childCount == 3 }
        // Returns null when the row has no year view, since `findViewById` gives null and the safe
        // calls pass it through.
        val year = { row: Int -> list.getChildAt(row).findViewById<TextView>(R.id.tvRevenueYear)?.text?.toString() }
        assertEquals("2022年", year(0))
        // The second row belongs to the same year as the first, so it has no label; the third row
        // starts the next year.
        assertNull(year(1))
        assertEquals("2021年", year(2))
    }
}
