/*
 * Drives a started download into the download center screen and deletes it from there. The app
 * config is fetched through commonApi and handed to ZKCosConfigManager before
 * ZKDownloadManager.download is called. The test waits until the task is IN_PROGRESS, then opens
 * the screen through its ARouter path. The long-press popup's action must empty both the screen's
 * list and the manager's record. ZKDownloadManager is cleared after each test so a task does not
 * carry into the next one.
 */
package com.zk.gamebox.home

import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.api.commonApi
import com.zk.gamebox.home.app.ZKHomeApplication
import com.zk.gamebox.home.ui.activity.ZKDownloadCenterActivity
import com.zk.qcloudcos.cos.config.ZKCosConfigManager
import com.zk.qcloudcos.cos.download.ZKDownloadManager
import com.zk.qcloudcos.cos.download.bean.ZKDownloadBean
import com.zk.qcloudcos.cos.download.bean.ZKDownloadParams
import com.zk.qcloudcos.cos.download.impl.ZKDownloadState
import kotlinx.android.synthetic.main.activity_zkdownload_center.*
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
class ZKDownloadCenterActivityTest {
    @get:Rule
    val api = ApiStandInRule()

    @After
    fun end() {
        ZKDownloadManager.clear()
    }

    @Test
    fun listsAStartedDownloadAndDeletingRemovesIt() {
        // A minute-long file delay keeps the task from finishing, so it is still listed while the
        // screen reads and deletes it.
        api.server.fileDelayMs = 60_000
        // The config is fetched synchronously with runBlocking, so it is in place before any
        // download starts.
        ZKCosConfigManager.init(runBlocking { commonApi.getAppConfig() }.data)
        val bean = ZKDownloadBean().apply { params = ZKDownloadParams("3001", "/sample-game.apk", appName = "方块远航", versionName = "1.2") }
        ZKDownloadManager.download(bean)
        waitFor { bean.downloadTaskState == ZKDownloadState.IN_PROGRESS }

        // This registers the module's routes. Under Robolectric, navigation only records the
        // started intent, so the activity is built from that intent by hand.
        ZKHomeApplication().initModuleApp()
        ARouter.getInstance().build("/home/downloadCenter").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ZKDownloadCenterActivity::class.java, intent).setup().get()
        waitFor { screen.rvContent.rlvData.findViewHolderForAdapterPosition(0) != null }
        val row = screen.rvContent.rlvData.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("方块远航", row.findViewById<TextView>(R.id.tvAppName).text.toString())
        // The row prefixes the version name with V, so versionName 1.2 shows as V1.2.
        assertEquals("V1.2", row.findViewById<TextView>(R.id.tvVersionName).text.toString())

        // The long press opens a popup whose tvContent item deletes the row. The asserts follow
        // without waiting, so the removal must take effect synchronously.
        row.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(R.id.tvContent).performClick()
        assertEquals(0, screen.rvContent.adapter.data.size)
        assertEquals(null, ZKDownloadManager.getDownloadBeanById("3001"))
    }
}
