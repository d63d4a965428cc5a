/*
 * Checks three welfare list screens reached by route: game tasks, a game's coupons and a game's
 * gift bags. The open helper registers routes, logs in, navigates and builds whichever activity
 * the route resolved to, then returns its recyclerView list. Each test waits for the first load
 * and checks a row. It then overrides replies with api.server.answer before clicking claim, so the
 * reload after the claim returns the claimed state. Finally it checks both the refreshed row and
 * the request body.
 */
package com.zk.gamebox.welfare

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.welfare.bean.ZkWelfareTaskBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.waitFor

/** The game task list, a game's coupons and a game's gift bags. */
@RunWith(RobolectricTestRunner::class)
@Config(application = standin.TestApp::class)
class ZKGameWelfareListsTest {
    @get:Rule val api = standin.ApiStandInRule()

    /**
     * The gameId, when given, is passed as a String extra. The activity class is taken from the
     * started Intent, so one helper serves every route; each screen must have a CommonRecyclerView
     * with id recyclerView.
     */
    private fun open(path: String, gameId: String? = null): CommonRecyclerView {
        ZKWelfareRoutes.register()
        logIn()
        ARouter.getInstance().build(path).apply { gameId?.let { withString("gameId", it) } }.navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        return screen.findViewById(R.id.recyclerView)
    }

    /**
     * Wraps a JSON data fragment in the success envelope with code 200000; ok("null") gives an
     * envelope whose data is null.
     */
    private fun ok(data: String) = """{"code":200000,"message":"success","data":$data}"""

    @Test
    fun gameTasksShowTheGamesTasksAndAClaimUpdatesTheTask() {
        val list = open("/welfare/gameTask")
        waitFor("game tasks") { list.rlvData.childCount == 1 }
        // A lambda, so each call finds the current nested task list instead of holding a view
        // captured once.
        val tasks = { list.rlvData.getChildAt(0).findViewById<CommonRecyclerView>(R.id.recyclerView).rlvData }
        waitFor("the tasks") { tasks().childCount == 2 }
        assertEquals("星际远航", list.rlvData.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("领取", tasks().getChildAt(1).findViewById<TextView>(R.id.btnRight).text.toString())

        // The replies are set before the click. The phone list has padCode PAD001, and the claim
        // is expected to send it under the lower-case key padcode.
        api.server.answer("GET /user/cloud/myList", ok("""[{"name":"云手机1","padCode":"PAD001","id":1}]"""))
        api.server.answer("POST /user/cloud/addReward", ok("""{"name":"云手机1"}"""))
        tasks().getChildAt(1).findViewById<View>(R.id.btnRight).performClick()
        // The model's status becoming 3 is awaited first, then the rebound row's button text,
        // since the view updates after the data does.
        waitFor("the claim") { (list.adapter.data[0] as ZkWelfareTaskBean.Row).tasks[1].status == 3 }
        waitFor("the row") { tasks().getChildAt(1).findViewById<TextView>(R.id.btnRight).text.toString() == "已完成" }
        assertTrue(api.sent("POST /user/cloud/addReward")[0].contains("\"padcode\":\"PAD001\""))
    }

    @Test
    fun aCloudPhoneRewardIsClaimedWhenTheUserHasNoPhoneList() {
        val list = open("/welfare/gameTask")
        val tasks = { list.rlvData.getChildAt(0).findViewById<CommonRecyclerView>(R.id.recyclerView).rlvData }
        waitFor("the tasks") { list.rlvData.childCount == 1 && tasks().childCount == 2 }
        // With a null phone list the claim still goes ahead, but its body carries no padcode
        // field.
        api.server.answer("GET /user/cloud/myList", ok("null"))
        api.server.answer("POST /user/cloud/addReward", ok("""{"name":"云手机1"}"""))
        tasks().getChildAt(1).findViewById<View>(R.id.btnRight).performClick()
        waitFor("the claim") { (list.adapter.data[0] as ZkWelfareTaskBean.Row).tasks[1].status == 3 }
        assertFalse(api.sent("POST /user/cloud/addReward")[0].contains("padcode"))
    }

    @Test
    fun gameCouponsShowTheGamesCouponsAndAClaimUpdatesTheRow() {
        val list = open("/welfare/gameWelfare", "11")
        waitFor("coupons") { list.rlvData.childCount == 1 }
        // The coupon list is requested with the gameId from the route as a query parameter.
        assertTrue(api.server.requests.any { it[0] == "GET /game/coupons/gameWelfare?gameId=11" })
        val row = { id: Int -> list.rlvData.getChildAt(0).findViewById<View>(id) }
        assertEquals(View.VISIBLE, row(R.id.tvReceive).visibility)

        // The reply after claiming returns the coupon with status 1, and the row then shows
        // tvReceived.
        api.server.answer("GET /game/coupons/gameWelfare", ok("""[{"effectiveDay":7,"expirationTime":"2022-09-30","gameName":"星际远航",
            "memberCondition":0,"number":4,"rId":9,"status":1,"thresholdPrice":0,"thresholdType":0,"welfareId":61,"value":500}]"""))
        row(R.id.tvReceive).performClick()
        waitFor("the claimed coupon") { row(R.id.tvReceived).visibility == View.VISIBLE }
        // The claim body carries only the welfareId, 61.
        assertEquals("""{"welfareId":61}""", api.sent("POST /game/coupons/add")[0])
    }

    @Test
    fun gameGiftBagsShowTheGamesGiftBagsAndAClaimUpdatesTheRow() {
        val list = open("/welfare/gameGiftBag", "11")
        waitFor("gift bags") { list.rlvData.childCount == 1 }
        val row = { id: Int -> list.rlvData.getChildAt(0).findViewById<TextView>(id) }
        assertEquals("新手礼包", row(R.id.tvName).text.toString())

        // After the claim the reloaded gift bag has status 1, which swaps tvReceive for
        // tvReceived; the collect body carries only giftbagId 81.
        api.server.answer("GET /game/giftbag/list", ok("""[{"amount":0,"code":"GIFT81","content":"钻石x100","id":81,"name":"新手礼包","status":1,"type":1}]"""))
        row(R.id.tvReceive).performClick()
        waitFor("the claimed gift bag") { row(R.id.tvReceived).visibility == View.VISIBLE }
        assertEquals(View.GONE, row(R.id.tvReceive).visibility)
        assertEquals("""{"giftbagId":81}""", api.sent("POST /game/giftbag/collect")[0])
    }
}
