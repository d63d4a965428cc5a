/*
 * Exercises further personal-centre screens under Robolectric: the task centre, gift bags,
 * collections, withdrawal, the balance record and the web page with its share bridge. Every test
 * starts after @Before has set up logging, the module and a saved login. Each test drives its
 * screen through clicks, events or reflective calls, and waits with waitFor for asynchronous
 * loads. It then checks the rendered views alongside the requests captured by the `api` rule. Some
 * tests override replies with api.server.answer or post LiveEventBus events, and these have to
 * happen before the action that reads them.
 */
package com.zk.gamebox.my

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.event.ZKLoginPageEvent
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zk.gamebox.my.application.ZKMineApplication
import com.zk.gamebox.my.bean.ZKCollectGameBean
import com.zk.gamebox.my.bean.ZKMineTitleBean
import com.zk.gamebox.my.ui.ZKMyBalanceActivity
import com.zk.gamebox.my.ui.ZKTaskCenterActivity
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKMinePageEvent
import androidx.viewpager.widget.ViewPager
import com.zk.gamebox.my.ui.ZKMyCollectActivity
import com.zk.gamebox.my.ui.ZKMyGiftBagActivity
import com.zk.gamebox.my.ui.ZKMyGiftBagDetailActivity
import com.zk.gamebox.my.ui.ZKWebViewActivity
import com.zk.gamebox.my.ui.ZKWithdrawActivity
import com.zk.gamebox.my.ui.adapter.ZKWithdrawAdapter
import com.zk.gamebox.my.widget.ZKGameListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.ApiStandInRule
import standin.TestApp
import standin.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKMyPagesTest {
    @get:Rule
    val api = ApiStandInRule()

    @Before
    fun start() {
        XLog.init()
        ZKMineApplication().initModuleApp()
        ZKUserInfoBean.saveLoginInfo(Gson().fromJson("""{"token":"t1","uid":10023}""", ZKUserInfoBean::class.java))
    }

    /**
     * Unlike a plain lookup, this helper blocks in waitFor until the row's view holder exists and
     * then returns a non-null item view.
     */
    private fun CommonRecyclerView.row(position: Int): View {
        waitFor { rlvData.findViewHolderForAdapterPosition(position) != null }
        return rlvData.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the message text of the most recently shown dialog. It throws if no dialog has been
     * shown or the dialog has no tvContent.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent).text.toString()

    @Test
    fun aRecreatedTaskCenterKeepsItsTabsAndReloadsMyTasks() {
        val controller = Robolectric.buildActivity(ZKTaskCenterActivity::class.java).setup()
        // Counts the task list requests sent so far. It is evaluated on each call, so the waits
        // below see new requests as they arrive.
        val myTasks = { api.server.requests.count { it[0].startsWith("GET /game/task/mylist") } }
        waitFor { myTasks() == 1 }
        // Recreating the activity must trigger a second load, which shows that the recreated
        // activity reloads the list rather than keeping it.
        controller.recreate()
        waitFor { myTasks() == 2 }
        // Posting the update event has to cause at least one more load; ">= 3" tolerates any extra
        // reloads.
        LiveEventBus.get(ZKMinePageEvent::class.java).post(ZKMinePageEvent("更新我的任务列表", ZKConstant.UserAction.updateMyTaskList))
        waitFor { myTasks() >= 3 }
        // After recreation and the event, the pager is still on index 1.
        assertEquals(1, controller.get().findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun giftBagsExpandAndTheDetailShowsTheCode() {
        val page = Robolectric.buildActivity(ZKMyGiftBagActivity::class.java).setup().get()
        val card = page.findViewById<CommonRecyclerView>(R.id.rvGameList).row(0)
        // The gift list is the second child of ZKGameListView. It shows 2 items while collapsed
        // and 3 after the expand click.
        val gifts = card.findViewById<ZKGameListView>(R.id.zkGameList).getChildAt(1) as RecyclerView
        assertEquals(2, gifts.adapter!!.itemCount)
        card.findViewById<View>(R.id.llRetractOrExpand).performClick()
        assertEquals(3, gifts.adapter!!.itemCount)
        assertEquals("收起", card.findViewById<TextView>(R.id.tvRetractOrExpand).text.toString())

        waitFor { gifts.findViewHolderForAdapterPosition(0) != null }
        gifts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Clicking a gift starts the detail activity and passes the gift's id, 71, as a String
        // extra.
        val next = shadowOf(page.application).nextStartedActivity
        assertEquals("71", next.getStringExtra("myGiftBagId"))
        val detail = Robolectric.buildActivity(ZKMyGiftBagDetailActivity::class.java, next).setup().get()
        // The detail page fills tvGiftCode only after its own request, keyed by the same id,
        // returns.
        waitFor { detail.findViewById<TextView>(R.id.tvGiftCode).text.toString() == "XH-71-AB" }
        assertTrue(api.server.requests.any { it[0] == "GET /game/giftbag/detail?giftbagId=71" })
    }

    @Test
    fun collectionListsOnSaleFirstAndCancels() {
        val page = Robolectric.buildActivity(ZKMyCollectActivity::class.java).setup().get()
        val list = page.findViewById<CommonRecyclerView>(R.id.rvCollect)
        // Four entries are expected: two games, a ZKMineTitleBean header at index 2, then one more
        // entry.
        waitFor { list.adapter.data.size == 4 }
        assertEquals(402, (list.adapter.data[0] as ZKCollectGameBean).gameId)
        assertTrue(list.adapter.data[2] is ZKMineTitleBean)
        // Cancelling row 0 removes it from the adapter, so the size drops to 3 and 403 moves up;
        // the cancel body names the removed game, 402.
        list.row(0).findViewById<View>(R.id.tvCollect).performClick()
        waitFor { list.adapter.data.size == 3 }
        assertEquals(403, (list.adapter.data[0] as ZKCollectGameBean).gameId)
        assertTrue(api.sent("POST /game/collect/cancel")[0].contains("\"gameId\":402"))
    }

    /**
     * Builds the withdraw screen with the balance as a Long extra and waits for the amount list
     * and the condition request. It then idles the main looper for 100 ms so that work posted
     * after the condition load has run before the test clicks.
     */
    private fun withdrawPage(balance: Long): ZKWithdrawActivity {
        val intent = Intent().putExtra("balance", balance)
        val page = Robolectric.buildActivity(ZKWithdrawActivity::class.java, intent).setup().get()
        page.findViewById<RecyclerView>(R.id.recyclerView).let { amounts ->
            waitFor { amounts.findViewHolderForAdapterPosition(0) != null }
        }
        waitFor { api.sent("GET /marketing/exchange/condition").isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return page
    }

    @Test
    fun withdrawRefusesWhenTheBalanceIsShort() {
        // With a balance of 100 the withdraw click is refused with a dialog, and no reward request
        // may follow.
        val page = withdrawPage(100)
        page.findViewById<View>(R.id.tvWithdraw).performClick()
        assertEquals("当前可提现金额不足", dialogText())
        assertTrue(api.sent("POST /marketing/exchange/reward").isEmpty())
    }

    @Test
    fun withdrawSendsTheChosenAmountAfterTheWechatCheck() {
        val page = withdrawPage(10_000)
        // Installing a package of this name lets the installed-app check on the withdraw path
        // pass.
        shadowOf(page.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("0102")) })
        val amounts = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { amounts.findViewHolderForAdapterPosition(1) != null }
        amounts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The selection is confirmed through the adapter's mSelectBean rather than through the
        // view; the second amount has id 12.
        waitFor { (amounts.adapter as ZKWithdrawAdapter).mSelectBean?.id == 12L }
        page.findViewById<View>(R.id.tvWithdraw).performClick()
        // No toast means the click went on to the authorisation step instead of being refused.
        assertNull(ShadowToast.getTextOfLatestToast())
        // The ZKLoginPageEvent delivers the code the page waits for. The page sends the bind check
        // with that code and then the reward request for the selected amount.
        LiveEventBus.get(ZKLoginPageEvent::class.java).post(ZKLoginPageEvent("wx-code-1"))
        waitFor { api.sent("POST /marketing/exchange/reward").isNotEmpty() }
        assertEquals("code=wx-code-1", api.sent("POST /user/third/weixinAppBindCheck")[0])
        assertEquals("{\"id\":12}", api.sent("POST /marketing/exchange/reward")[0])
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvContent)?.text.toString() == "您已成功提现至绑定的微信" }
    }

    @Test
    fun balancePageListsTheRecords() {
        ARouter.getInstance().build("/Mine/balance").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(ZKMyBalanceActivity::class.java, intent).setup().get()
        // The balance list is grouped by year. Each year row nests its own RecyclerView of
        // records, and the second record's amount is shown signed with two decimals, as +1.20.
        val year = page.findViewById<CommonRecyclerView>(R.id.rvBalance).row(0)
        assertEquals("2026年", year.findViewById<TextView>(R.id.tvYear).text.toString())
        val records = year.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { records.findViewHolderForAdapterPosition(1) != null }
        val second = records.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("任务奖励", second.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("+1.20", second.findViewById<TextView>(R.id.tvMoney).text.toString())
    }

    @Test
    fun webPageOpensTheGivenUrl() {
        // The title and url extras pass through the route; the WebView shadow records the last URL
        // loaded.
        ARouter.getInstance().build("/Mine/webView").withString("title", "活动规则")
            .withString("url", "http://act.portal.example/rule").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ZKWebViewActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(ZKWebViewActivity::class.java, intent).setup().get()
        assertEquals("http://act.portal.example/rule", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("活动规则", page.findViewById<TextView>(R.id.tvHeaderCenter).text.toString())
    }

    @Test
    fun webPageShareCallFetchesTheShareDataAndShares() {
        ARouter.getInstance().build("/Mine/webView").withString("url", "http://act.portal.example/act/7").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(ZKWebViewActivity::class.java, intent).setup().get()
        // The object registered under the name "js" is fetched and htmlShare is called on it
        // reflectively, the same way page script would call it. An empty id yields the ended
        // toast.
        val js = shadowOf(page.findViewById<WebView>(R.id.webView)).getJavascriptInterface("js")
        val htmlShare = js.javaClass.getMethod("htmlShare", String::class.java).apply { isAccessible = true }
        htmlShare.invoke(js, "")
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast())

        // Each pick calls htmlShare again, so share data is fetched anew each time. The sheet is
        // recognised as a showing dialog whose rvShare has five children, and the item is chosen
        // by its label.
        fun shareSheetPick(name: String) {
            htmlShare.invoke(js, "7")
            waitFor("the share sheet") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<RecyclerView>(R.id.rvShare)?.childCount == 5 }
            val items = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvShare)
            (0 until 5).map { items.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvContent).text == name }.performClick()
        }
        shareSheetPick("微信")
        waitFor("the share's outcome") { ShadowToast.getTextOfLatestToast() == "分享成功" }
        shareSheetPick("复制链接")
        // The copy-link item puts the invite URL from the share data on the clipboard.
        val clip = (page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("http://h5.portal.example/invite?code=ZK01", clip.getItemAt(0).text.toString())
        // The first shareData request carries marketingId=7, which shows that the empty-id call
        // sent no shareData request.
        assertEquals("GET /marketing/spread/shareData?marketingId=7", api.server.requests.map { it[0] }.first { "shareData" in it })
    }
}
