package com.zk.gamebox.home

import com.alibaba.android.arouter.launcher.ARouter
import com.zk.gamebox.home.app.ZKHomeApplication
import com.zk.gamebox.home.ui.activity.ZKGameDetailActivity
import com.zk.gamebox.home.ui.fragment.ZKGameDetailFragment
import com.zk.gamebox.home.ui.fragment.ZKGameReviewFragment
import kotlinx.android.synthetic.main.activity_game_detail.*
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
import standin.ApiStandInRule
import standin.TestApp

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKGameDetailActivityTest {
    @get:Rule
    val api = ApiStandInRule()

    @Test
    fun detailShowsTheGameAndItsTwoTabs() {
        ZKHomeApplication().initModuleApp()
        ARouter.getInstance().build("/home/gameDetail").withString("gameId", "101").withString("gameName", "星海远征").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ZKGameDetailActivity::class.java, intent).setup().get()
        waitFor { screen.viewPager.adapter?.count == 2 }
        assertEquals("星海远征", screen.tvAppName.text.toString())
        assertEquals("余15张", screen.tvNumber.text.toString())
        assertEquals("2", screen.commentCount.text.toString())
        assertTrue(screen.fragments[0] is ZKGameDetailFragment && screen.fragments[1] is ZKGameReviewFragment)

        screen.tabReviewClickArea.performClick()
        assertEquals(1, screen.viewPager.currentItem)
        waitFor { (screen.fragments[1] as ZKGameReviewFragment).statusView.visibility != android.view.View.VISIBLE }
    }
}
