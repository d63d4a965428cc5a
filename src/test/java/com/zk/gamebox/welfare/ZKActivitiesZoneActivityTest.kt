/*
 * Opens the activities zone through its route after registering the welfare routes and logging in.
 * It checks that the banner list fills with one entry named as expected. It also checks that the
 * newcomer block turns visible once the profit request has gone out.
 */
package com.zk.gamebox.welfare

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.welfare.bean.ActivitiesZoneBean
import com.zk.gamebox.welfare.ui.activity.ZKActivitiesZoneActivity
import org.junit.Assert.assertEquals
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
class ZKActivitiesZoneActivityTest {
    @get:Rule val api = standin.ApiStandInRule()

    @Test
    fun listsTheBannersAndTheNewcomerEntry() {
        // The routes are registered inside the test, before navigating, so that ARouter can
        // resolve "/welfare/activitiesZone".
        ZKWelfareRoutes.register()
        logIn()
        ARouter.getInstance().build("/welfare/activitiesZone").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val zone = Robolectric.buildActivity(ZKActivitiesZoneActivity::class.java, intent).setup().get()
        val list = zone.findViewById<CommonRecyclerView>(R.id.recyclerView)
        waitFor("banners") { list.rlvData.childCount == 1 }
        assertEquals("签到有礼", (list.adapter.data[0] as ActivitiesZoneBean).name)
        waitFor("profit") { api.sent("GET /marketing/task/profit").isNotEmpty() }
        // The newcomer block turns visible asynchronously, so its visibility is polled for rather
        // than asserted once.
        waitFor("newcomer entry") { zone.findViewById<View>(R.id.layoutNewPerson).visibility == View.VISIBLE }
    }
}
