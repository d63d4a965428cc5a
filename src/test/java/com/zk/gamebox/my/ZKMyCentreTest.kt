/*
 * Drives the personal-centre screens under Robolectric and checks both what they render and which
 * requests they send. Each test builds or routes to its screen and polls with waitFor until
 * asynchronous loading has produced views. It then acts through clicks and inspects the request
 * bodies captured by the `api` rule. The @Before step must run before any screen is built: it
 * initialises logging, runs the module's setup and saves a login, so screens that read the current
 * user find a token.
 */
package com.zk.gamebox.my

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.elvishew.xlog.XLog
import com.flyco.tablayout.SlidingTabLayout
import com.google.gson.Gson
import com.zk.gamebox.my.application.ZKMineApplication
import com.zk.gamebox.my.ui.ZKHelpActivity
import com.zk.gamebox.my.ui.ZKMsgCenterActivity
import com.zk.gamebox.my.ui.ZKMyGameActivity
import com.zk.gamebox.my.ui.fragment.ZKBusinessCooperationFragment
import com.zk.gamebox.my.ui.fragment.ZKNoticeFragment
import org.junit.Assert.assertEquals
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
import standin.ApiStandInRule
import standin.TestApp
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKMyCentreTest {
    /**
     * A JUnit rule, so each test gets its own recorder. api.sent takes a method and path and
     * returns a list of the bodies sent so far, which the tests index by send order.
     * api.server.answer replaces the reply for a route from that point on.
     */
    @get:Rule
    val api = ApiStandInRule()

    @Before
    fun start() {
        XLog.init()
        ZKMineApplication().initModuleApp()
        // The login must be saved before any screen is created, because screens that read the
        // current user do so while they load.
        ZKUserInfoBean.saveLoginInfo(Gson().fromJson("""{"token":"t1","uid":10023,"mobile":"13800138000"}""", ZKUserInfoBean::class.java))
    }

    /**
     * Returns null rather than waiting when the row is not laid out yet, so every caller wraps it
     * in waitFor; waiting on row(1) means waiting until at least two rows exist.
     */
    private fun CommonRecyclerView.row(position: Int) = rlvData.findViewHolderForAdapterPosition(position)?.itemView

    @Test
    fun cooperationRefusesAnEmptyNameAndSendsAFullForm() {
        // A bare AppCompatActivity is enough as the host, because the dialog fragment only needs a
        // supportFragmentManager to be shown through.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ZKBusinessCooperationFragment()
        dialog.show(host.supportFragmentManager, "business")
        // show() commits the fragment asynchronously, so the view is polled for before any field
        // is filled.
        waitFor { dialog.view != null }
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.etPhone).setText("13800138000")
        view.findViewById<View>(R.id.btSubmit).performClick()
        // With only the phone filled in, the name error has to become visible and the check below
        // requires that no cooperation request was sent.
        waitFor { view.findViewById<View>(R.id.tvNameError).visibility == View.VISIBLE }
        assertTrue(api.sent("POST /user/user/bizCooperation").isEmpty())
        view.findViewById<EditText>(R.id.etName).setText("张三")
        view.findViewById<EditText>(R.id.etMark).setText("联运合作")
        view.findViewById<View>(R.id.btSubmit).performClick()
        // The dialog closing is the signal that the submit finished. single() then also proves
        // that the first, refused click sent nothing.
        waitFor { dialog.dialog?.isShowing != true }
        val body = api.sent("POST /user/user/bizCooperation").single()
        assertTrue(body.contains("\"name\":\"张三\"") && body.contains("\"mobile\":\"13800138000\"") && body.contains("联运合作"))
    }

    @Test
    fun helpListsTheFaqAndSendsFeedback() {
        val help = Robolectric.buildActivity(ZKHelpActivity::class.java, Intent().putExtra("title", "帮助与反馈")).setup().get()
        val faq = help.findViewById<CommonRecyclerView>(R.id.rvProblemList)
        // Waiting for row 1 rather than row 0 ensures the FAQ list has loaded at least two
        // entries.
        waitFor { faq.row(1) != null }
        val question = faq.row(0)!!.findViewById<TextView>(R.id.tvTitle)
        assertEquals("游戏下载失败怎么办?", question.text.toString())
        // Clicking a question expands it in place: the tvContent view of the same row turns
        // visible.
        question.performClick()
        assertEquals(View.VISIBLE, faq.row(0)!!.findViewById<View>(R.id.tvContent).visibility)

        val types = help.findViewById<CommonRecyclerView>(R.id.rvQuestionType)
        waitFor { types.row(1) != null }
        // Row 1 of the type list is picked; the body check below expects categoryId 12 for that
        // row.
        types.row(1)!!.performClick()
        help.findViewById<EditText>(R.id.etContent).setText("下载速度很慢")
        help.findViewById<View>(R.id.tvSubmit).performClick()
        // The activity finishing after submit is the sign that the feedback was accepted.
        waitFor { help.isFinishing }
        val body = api.sent("POST /marketing/problem/problem").single()
        assertTrue(body.contains("\"categoryId\":12") && body.contains("下载速度很慢"))
    }

    @Test
    fun messageCentreListsNoticesAndAllReadClearsTheDots() {
        // Going through the route and reusing the Intent it started checks that "/Mine/msgCenter"
        // resolves to ZKMsgCenterActivity.
        ARouter.getInstance().build("/Mine/msgCenter").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val centre = Robolectric.buildActivity(ZKMsgCenterActivity::class.java, intent).setup().get()
        val tabs = centre.findViewById<SlidingTabLayout>(R.id.tabLayout)
        val notices = centre.supportFragmentManager.fragments.filterIsInstance<ZKNoticeFragment>().single()
            .requireView().findViewById<CommonRecyclerView>(R.id.rvList)
        waitFor { notices.row(1) != null }
        assertEquals("平台公告", notices.row(0)!!.findViewById<TextView>(R.id.tvMsgTitle).text.toString())
        // Both tabs' unread dots must be visible before the all-read action, otherwise the later
        // check that they hide would pass without proving anything.
        waitFor { tabs.getMsgView(0).visibility == View.VISIBLE && tabs.getMsgView(1).visibility == View.VISIBLE }

        // The unread count reply is switched to 0 before the click, so the refresh after all-read
        // finds nothing unread and both dots hide.
        api.server.answer("GET /user/message/replyUnreadCount", """{"code":200000,"message":"success","data":{"count":0}}""")
        centre.findViewById<View>(R.id.tvHeaderRight).performClick()
        waitFor { tabs.getMsgView(0).visibility != View.VISIBLE && tabs.getMsgView(1).visibility != View.VISIBLE }
        // Exactly one all-read request is expected for one click.
        assertEquals(1, api.sent("POST /user/message/allRead").size)
    }

    @Test
    fun myGamesListsDeletesOneAndClearsAll() {
        val games = Robolectric.buildActivity(ZKMyGameActivity::class.java).setup().get()
        val list = games.findViewById<CommonRecyclerView>(R.id.rvList)
        waitFor { list.row(1) != null }
        assertEquals("V1.2.0", list.row(0)!!.findViewById<TextView>(R.id.tvVersionName).text.toString())
        // A long press opens a popup window; its tvContent item deletes the pressed row, and the
        // popup is found through the application shadow's latest popup window.
        list.row(0)!!.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tvContent).performClick()
        waitFor { list.adapter.data.size == 1 }
        // The delete body for the first game carries its id, 101.
        assertTrue(api.sent("POST /game/download/del").single().contains("101"))

        games.findViewById<View>(com.dranerio.common.R.id.ivHeaderRight).performClick()
        // Clear-all goes through a confirmation dialog, and its tvClear button confirms.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvClear).performClick()
        waitFor { list.adapter.data.isEmpty() }
        // The second del request is the clear-all; it is told apart by -1 in its body in place of
        // a game id.
        assertTrue(api.sent("POST /game/download/del")[1].contains("-1"))
    }
}
