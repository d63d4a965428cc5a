/*
 * Each test opens the my-task screen through its ARouter route and drives its three tab fragments
 * under Robolectric, with every HTTP exchange going through the `api` rule. The first test
 * switches to the completed tab and checks its list and bold title. It then gives up the first
 * joined task through its confirm dialog and expects the joined list to reload empty. The second
 * test calls the completed tab's view model directly and expects that tab to request its first
 * page again. It then recreates the activity and checks that the restored screen still has one
 * fragment for each tab position.
 */
package com.zk.gamebox.welfare

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.flyco.tablayout.SlidingTabLayout
import com.zk.gamebox.welfare.ui.activity.ZKMyTaskActivity
import com.zk.gamebox.welfare.ui.fragment.ZKMyTaskFragment
import org.junit.Assert.assertEquals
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
class ZKMyTaskActivityTest {
    /**
     * The rule records every request: `api.sent(line)` returns the bodies sent with that request
     * line, and `api.server.answer(line, body)` sets the reply for that line from then on.
     */
    @get:Rule val api = standin.ApiStandInRule()

    @Test
    fun switchesTabsAndGivingUpRemovesTheTask() {
        ZKWelfareRoutes.register()
        // The route table is registered and a user logged in before navigating, because the task
        // lists are requested as soon as the activity is set up.
        logIn()
        ARouter.getInstance().build("/welfare/myTask").navigation()
        // Under Robolectric, navigation only records the start, so the recorded intent is read
        // back and passed to `buildActivity` to keep the routed extras.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val myTasks = Robolectric.buildActivity(ZKMyTaskActivity::class.java, intent).setup().get()
        // Fragments are matched on their `position` rather than their index in the fragment
        // manager, so the lookup does not depend on the order they were added.
        val page = { tab: Int ->
            myTasks.supportFragmentManager.fragments.filterIsInstance<ZKMyTaskFragment>().first { it.position == tab }
                .requireView().findViewById<CommonRecyclerView>(R.id.recyclerView)
        }
        // Returns null while the tab's list has no first row yet, so `waitFor` keeps polling
        // instead of throwing.
        val game = { tab: Int -> page(tab).rlvData.getChildAt(0)?.findViewById<TextView>(R.id.tvName)?.text?.toString() }
        waitFor("joined tasks") { game(0) == "星际远航" }

        myTasks.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        waitFor("completed tasks") { game(1) == "剑影江湖" }
        // The selected tab's title is expected in the default bold typeface.
        assertEquals(Typeface.DEFAULT_BOLD, myTasks.findViewById<SlidingTabLayout>(R.id.tabLayout).getTitleView(1).typeface)

        // From here on, page 1 of the joined tasks (type=0) comes back with no rows, so the reload
        // that follows a give-up shows an empty list.
        api.server.answer("GET /marketing/task/myTasks?type=0&page=1&limit=20",
            """{"code":200000,"message":"success","data":{"pagination":{"current":1,"pageSize":20,"total":0},"rows":[]}}""")
        // Each joined row holds its own inner list, and the give-up button sits in the first row
        // of that inner list.
        page(0).rlvData.getChildAt(0).findViewById<CommonRecyclerView>(R.id.recyclerView).rlvData.getChildAt(0)
            .findViewById<View>(R.id.give_up_test).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor("the task gone") { page(0).adapter.data.isEmpty() }
        // The give-up body carries only the task's rId, 71 here.
        assertEquals("""{"rId":71}""", api.sent("POST /marketing/task/giveUp")[0])
    }

    @Test
    fun aTaskDoneInTheCompletedTabReloadsThatTabAndARecreatedScreenKeepsItsTabs() {
        ZKWelfareRoutes.register()
        logIn()
        ARouter.getInstance().build("/welfare/myTask").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val controller = Robolectric.buildActivity(ZKMyTaskActivity::class.java, intent).setup()
        // Both lambdas read `controller.get()` on every call, so after `recreate()` they reach the
        // new activity's fragments and not the destroyed ones.
        val page = { tab: Int -> controller.get().supportFragmentManager.fragments.filterIsInstance<ZKMyTaskFragment>().first { it.position == tab } }
        val game = { tab: Int -> page(tab).requireView().findViewById<CommonRecyclerView>(R.id.recyclerView).rlvData.getChildAt(0)
            ?.findViewById<TextView>(R.id.tvName)?.text?.toString() }
        waitFor("completed tasks") { game(1) == "剑影江湖" }
        // Counts the requests for page 1 of the completed tab (type=1), using the request line
        // that is stored first in each recorded request.
        val completed = { api.server.requests.count { it[0] == "GET /marketing/task/myTasks?type=1&page=1&limit=20" } }
        val before = completed()
        // This goes past the button and its dialog, so it checks only that a give-up from the
        // completed tab makes that tab reload.
        page(1).mViewModel.taskGiveUp(72)
        waitFor("the completed tab reloaded") { completed() > before }

        controller.recreate()
        waitFor("completed tasks after a restore") { game(1) == "剑影江湖" }
        // The positions are sorted because the fragment manager's order is not fixed. An exact [0,
        // 1, 2] means the restore neither dropped nor duplicated a tab fragment.
        assertEquals(listOf(0, 1, 2), controller.get().supportFragmentManager.fragments.filterIsInstance<ZKMyTaskFragment>().map { it.position }.sorted())
    }
}
