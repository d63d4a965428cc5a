/*
 * Opens the newbie task list and claims its first task. It checks that the list shows two rows and
 * that the first row's button changes to the claimed label once the list reloads after the claim.
 */
package com.zk.gamebox.welfare

import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.welfare.ui.activity.ZKNewbieTaskActivity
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
class ZKNewbieTaskActivityTest {
    @get:Rule val api = standin.ApiStandInRule()

    @Test
    fun claimingACashTaskMarksItClaimed() {
        ZKWelfareRoutes.register()
        logIn()
        ARouter.getInstance().build("/welfare/newbieTask").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val tasks = Robolectric.buildActivity(ZKNewbieTaskActivity::class.java, intent).setup().get()
        val list = tasks.findViewById<CommonRecyclerView>(R.id.rvNewbieTaskList).rlvData
        // The button is looked up again on each call, because the list rebinds its rows when it
        // reloads after the claim.
        val button = { list.getChildAt(0).findViewById<Button>(R.id.btBindingWeiXin) }
        waitFor("tasks") { list.childCount == 2 }
        assertEquals("主线任务", list.getChildAt(0).findViewById<TextView>(R.id.tvTaskTitle).text.toString())
        assertEquals("领取", button().text.toString())

        // From here on the list reply marks the first task (signupId 31) with status 3, which the
        // reloaded row shows as claimed.
        api.server.answer("GET /marketing/task/noviceList", """{"code":200000,"message":"success","data":[
            {"id":"1","signupId":"31","type":"1","rewardType":"1","rewardNum":"200","status":"3"},
            {"id":"2","signupId":"32","type":"2","rewardType":"3","rewardNum":"1","status":"0"}]}""")
        button().performClick()
        // Both conditions are checked together so the button is not read while the list is
        // part-way through rebuilding.
        waitFor("the claimed task") { list.childCount == 2 && button().text.toString() == "已领取" }
        // The claim is sent with the task's `signupId` (31) as `rId`, not its `id` (1).
        assertEquals("""{"rId":31}""", api.sent("POST /marketing/task/receive")[0])
    }
}
