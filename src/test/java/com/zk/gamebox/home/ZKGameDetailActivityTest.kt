/*
 * Covers the game detail screen reached through its ARouter route with gameId 101. The tests check
 * the header fields, the info and review tabs, fetching the package, review sorting, surviving
 * recreation, and the intro video adapter's insert notifications. They also check that the screen
 * closes when the details request reports the game as taken off the shelves. start builds the
 * activity from the intent ARouter records, and launch returns that activity. open additionally
 * waits until the pager has both pages, which tests touching the fragments need first.
 */
package com.zk.gamebox.home

import com.alibaba.android.arouter.launcher.ARouter
import com.zk.gamebox.home.app.ZKHomeApplication
import com.zk.gamebox.home.ui.activity.ZKGameDetailActivity
import com.zk.gamebox.home.ui.fragment.ZKGameDetailFragment
import com.zk.gamebox.home.ui.fragment.ZKGameReviewFragment
import kotlinx.android.synthetic.main.activity_game_detail.*
import android.view.View
import com.dranerio.common.event.ZKGamePullOffShelvesEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.home.bean.ZKGameReview
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.dranerio.videoplayer.ui.bean.VideoBean
import com.zk.gamebox.home.ui.adapter.ZKGameDetailGameIntroduceVideoAdapter
import standin.ApiStandInRule
import standin.TestApp
import standin.waitFor
import com.dranerio.common.api.commonApi
import com.dranerio.common.bean.ZKUserInfoBean
import com.google.gson.Gson
import com.zk.qcloudcos.cos.config.ZKCosConfigManager
import kotlinx.coroutines.runBlocking
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKGameDetailActivityTest {
    @get:Rule
    val api = ApiStandInRule()

    private fun launch() = start().get()

    private fun start(): ActivityController<ZKGameDetailActivity> {
        ZKHomeApplication().initModuleApp()
        ARouter.getInstance().build("/home/gameDetail").withString("gameId", "101").withString("gameName", "星海远征").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(ZKGameDetailActivity::class.java, intent).setup()
    }

    private fun open() = launch().also { screen -> waitFor { screen.viewPager.adapter?.count == 2 } }

    /**
     * Returns a lambda so each waitFor poll re-reads the review list. A row that is not a
     * ZKGameReview maps to null, which is how the leading rating row shows up in the expected
     * lists.
     */
    private fun reviews(screen: ZKGameDetailActivity) =
        { (screen.fragments[1].requireView().findViewById<CommonRecyclerView>(R.id.list)).adapter.data.map { (it as? ZKGameReview)?.id } }

    @Test
    fun detailShowsTheGameAndItsTwoTabs() {
        val screen = open()
        assertEquals("星海远征", screen.tvAppName.text.toString())
        assertEquals("余15张", screen.tvNumber.text.toString())
        assertEquals("2", screen.commentCount.text.toString())
        assertTrue(screen.fragments[0] is ZKGameDetailFragment && screen.fragments[1] is ZKGameReviewFragment)

        // Tapping the review tab area moves the pager synchronously. The wait then lasts until the
        // review fragment's status view is no longer visible.
        screen.tabReviewClickArea.performClick()
        assertEquals(1, screen.viewPager.currentItem)
        waitFor { (screen.fragments[1] as ZKGameReviewFragment).statusView.visibility != View.VISIBLE }
    }

    @Test
    fun downloadButtonFetchesTheGamePackage() {
        // A saved token and the COS config are both set before opening, so the download starts
        // with a login and a config.
        ZKUserInfoBean.saveLoginInfo(Gson().fromJson("""{"token":"t1"}""", ZKUserInfoBean::class.java))
        ZKCosConfigManager.init(runBlocking { commonApi.getAppConfig() }.data) // as the splash hands it on
        val screen = open()
        screen.tvDownload.performClick()
        // The package lands under filesDir/apk and is named by the game id, so gameId 101 gives
        // apk/101.apk.
        waitFor("the package") { File(screen.filesDir, "apk/101.apk").exists() }
        // Each recorded request's first element is its request line, the method and path with
        // query, which is matched exactly here.
        assertTrue(api.server.requests.any { it[0] == "GET /sample-game.apk" })
    }

    @Test
    fun infoTabShowsTheIntroGiftBagsAndOtherGames() {
        val page = open().fragments[0].requireView()
        // Waits until the other-games list holds one row. The intro and gift rows are then read
        // without further waiting.
        waitFor { page.findViewById<RecyclerView>(R.id.rvOtherGameList).adapter!!.itemCount == 1 }
        assertEquals("星际策略手游，组建舰队探索星海。", page.findViewById<TextView>(R.id.ftvGameIntroduce).text.toString())
        val gifts = page.findViewById<RecyclerView>(R.id.rvGameGiftBagDisplay)
        assertEquals(View.VISIBLE, gifts.visibility)
        val row = gifts.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("新手礼包：金币x1000", row.findViewById<TextView>(R.id.tvContent).text.toString())
        // The gift button only shows a toast, which is read back as the latest toast.
        row.findViewById<View>(R.id.tvGiftBag).performClick()
        assertEquals("请前往游戏领取", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reviewsTabListsRatingThenReviewsAndHotSortReloads() {
        val screen = open()
        screen.tabReviewClickArea.performClick()
        val ids = reviews(screen)
        // Default order: the rating row with a null id, then reviews 11 and 12.
        waitFor { ids() == listOf(null, 11, 12) }
        // Position 1 is review 11, the first review after the rating row; its nested replyList
        // renders each reply as a TextView child.
        val replies = screen.fragments[1].requireView().findViewById<CommonRecyclerView>(R.id.list).rlvData
            .findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.replyList)
        assertEquals("小明：同感", (replies.getChildAt(0) as TextView?)?.text.toString())

        // Choosing hot must request page 1 again with sortType=2 and limit 20. The same two
        // reviews then come back as 12 before 11.
        screen.findViewById<RadioButton>(R.id.hot).performClick()
        waitFor { ids() == listOf(null, 12, 11) }
        assertTrue(api.server.requests.any { it[0] == "GET /game/reviews/list?gameId=101&sortType=2&page=1&limit=20" })
    }

    @Test
    fun aRecreatedScreenKeepsItsRestoredPagesAndTheirReviews() {
        // Going through the controller lets Robolectric save and restore the activity. The
        // restored fragments must be attached to the new activity, and calling request() must
        // reload both the reviews and the comment count.
        val controller = start()
        waitFor { controller.get().viewPager.adapter?.count == 2 }
        val screen = controller.recreate().get()
        waitFor { screen.viewPager.adapter?.count == 2 }
        assertTrue(screen.fragments.all { it.isAdded })
        screen.tabReviewClickArea.performClick()
        screen.request()
        waitFor { reviews(screen)() == listOf(null, 11, 12) }
        assertEquals("2", screen.commentCount.text.toString())
    }

    @Test
    fun introVideosAddedLaterAreReportedAsInsertedRows() {
        // The adapter is tested on its own. After setList gives one video, adding two more must be
        // reported as a single insert at position 1 with count 2.
        val adapter = ZKGameDetailGameIntroduceVideoAdapter()
        val inserted = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        adapter.setList(listOf(VideoBean("a", "", "v1.mp4")))
        adapter.addData(listOf(VideoBean("b", "", "v2.mp4"), VideoBean("c", "", "v3.mp4")))
        assertEquals(listOf(1 to 2), inserted)
    }

    @Test
    fun aGamePulledOffTheShelvesIsAnnouncedAndTheScreenCloses() {
        // The details route answers with code 605001 and null data. The screen must post a
        // ZKGamePullOffShelvesEvent with the game id, toast the returned message, and finish.
        api.server.answer("GET /game/app/details", "{\"code\":605001,\"message\":\"游戏已下架\",\"data\":null}")
        var pulled: String? = null
        // observeForever needs no lifecycle owner, so the test can catch the event without a
        // screen of its own.
        LiveEventBus.get(ZKGamePullOffShelvesEvent::class.java).observeForever { pulled = it.gameId }
        val screen = launch()
        waitFor { screen.isFinishing }
        assertEquals("101", pulled)
        assertEquals("游戏已下架", ShadowToast.getTextOfLatestToast())
    }
}
