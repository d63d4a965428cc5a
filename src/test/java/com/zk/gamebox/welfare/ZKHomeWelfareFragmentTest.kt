/*
 * Checks the welfare home tab as a fragment. The fragment is obtained from ARouter and added to
 * HostActivity's content view with commitNow, so its view exists immediately. The test waits for
 * the income figures and the first game's task row. It then signs up through the confirmation
 * dialog and checks the toast and the sign-up body.
 */
package com.zk.gamebox.welfare

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.widget.rlv.CommonRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = standin.TestApp::class)
class ZKHomeWelfareFragmentTest {
    @get:Rule val api = standin.ApiStandInRule()

    @Test
    fun tabShowsIncomeAndGameTasksAndSigningUpUpdatesTheTask() {
        ZKWelfareRoutes.register()
        logIn()
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // For a fragment route, navigation() returns the instance instead of starting an activity,
        // hence the cast.
        val tab = ARouter.getInstance().build("/welfare/home").navigation() as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val view = tab.requireView()
        val text = { id: Int -> view.findViewById<TextView>(id).text.toString() }
        waitFor("income") { text(R.id.tvTotalIncome).isNotEmpty() }
        // The figures are compared as displayed strings: 12.5 total, 1.5 today and 2 tasks.
        assertEquals(listOf("12.5", "1.5", "2"), listOf(text(R.id.tvTotalIncome), text(R.id.tvTodayIncome), text(R.id.tvMyTaskCount)))

        val games = view.findViewById<CommonRecyclerView>(R.id.rvWelfareTask)
        waitFor("game tasks") { games.rlvData.childCount > 0 }
        assertEquals("星际远航", games.rlvData.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
        // A lambda, so the first task's button is looked up again on each call rather than
        // captured before the rows reload.
        val signUp = { games.rlvData.getChildAt(0).findViewById<CommonRecyclerView>(R.id.recyclerView).rlvData.getChildAt(0).findViewById<TextView>(R.id.btnRight) }
        assertEquals("报名", signUp().text.toString())

        signUp().performClick()
        ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }.findViewById<View>(R.id.tvConfirm).performClick()
        // the page reloads its rows (after start and after the sign-up), so the outcome is read from the toast
        waitFor("sign-up") { ShadowToast.getTextOfLatestToast() == "报名成功" }
        // The sign-up body carries only the task id, 101.
        assertEquals("""{"taskId":101}""", api.sent("POST /marketing/task/signUp")[0])
    }
}
