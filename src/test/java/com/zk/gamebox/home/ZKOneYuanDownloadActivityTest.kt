/*
 * Opens the pay-download list for game type 1 with a custom title. It checks the listed games, the
 * list request's query and the header text. It then buys the first game through its download
 * button. An order is posted with the game id, and a dialog shows the price and the channels. The
 * second channel is chosen and pay is pressed. The last check is that the game list is not
 * requested a second time.
 */
package com.zk.gamebox.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranerio.common.bean.ZKUserInfoBean
import com.google.gson.Gson
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.alibaba.android.arouter.launcher.ARouter
import com.zk.gamebox.home.app.ZKHomeApplication
import com.zk.gamebox.home.bean.ZKBasicGameBean
import com.zk.gamebox.home.ui.activity.ZKOneYuanDownloadActivity
import kotlinx.android.synthetic.main.activity_one_yuan_download.*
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
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKOneYuanDownloadActivityTest {
    @get:Rule
    val api = ApiStandInRule()

    @Test
    fun listsTheGamesOfTheType() {
        ZKHomeApplication().initModuleApp()
        ARouter.getInstance().build("/home/gamePayDownload").withString("title", "一元暴爽").withInt("gameType", 1).navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ZKOneYuanDownloadActivity::class.java, intent).setup().get()
        waitFor { screen.recyclerView.adapter.data.isNotEmpty() }
        assertEquals(listOf("方块远航", "云端小镇"), screen.recyclerView.adapter.data.map { (it as ZKBasicGameBean).name })
        // The query is checked by substrings, so parameter order and any further parameters do not
        // matter.
        assertTrue(api.server.requests.any { it[0].startsWith("GET /game/app/list?") && "type=1" in it[0] && "page=1" in it[0] })
        assertEquals("一元暴爽", screen.tvHeaderCenter.text.toString())

        // the unpaid game's button buys it for one yuan: order, channels, pay dialog, pay (the billing stand-in answers unpaid)
        ZKUserInfoBean.saveLoginInfo(Gson().fromJson("""{"token":"t1"}""", ZKUserInfoBean::class.java))
        val button = screen.recyclerView.rlvData.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ZKDownloadView>(R.id.downloadView)
        button.performClick()
        // Waits until the dialog's channel list has a second row, which is the one tapped later.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(1) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("1", dialog.findViewById<TextView>(R.id.tvPrice).text.toString())
        // The order body carries only the numeric game id.
        assertEquals(listOf("""{"gameId":201}"""), api.sent("POST /game/order/add"))
        dialog.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Runs 100 ms of posted main-thread work so the channel choice is applied before pay is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        dialog.findViewById<View>(R.id.tvPay).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "正在前往支付宝" }
        // Real time passes first for work off the main thread; the looper then drains whatever
        // that work posted back.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // Still one list request, so nothing reloaded the list after the pay step.
        assertEquals(1, api.sent("GET /game/app/list").size)
    }
}
