/*
 * Opens the task detail screen for one joined task and checks how its submit step guards and sends
 * the task. A submit with no screenshot only shows a refusal toast. After a picture is picked, the
 * picture is uploaded with a PUT to a server-given path. That path and the task's rId are then
 * posted for review, and the screen finishes.
 */
package com.zk.gamebox.welfare

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.base.application.ZKBaseApplication
import com.zk.gamebox.welfare.ui.activity.ZKMyTaskDetailActivity
import com.zk.qcloudcos.cos.config.ZKCosConfigManager
import com.dranerio.common.api.commonApi
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import standin.pickPicture
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = standin.TestApp::class)
class ZKMyTaskDetailActivityTest {
    @get:Rule val api = standin.ApiStandInRule()

    @Test
    fun refusesASubmitWithoutScreenshotsAndSubmitsWithOne() {
        ZKWelfareRoutes.register()
        logIn()
        // the app config as the splash hands it on
        ZKCosConfigManager.init(runBlocking { commonApi.getAppConfig() }.data)
        // `taskId` selects which task is loaded, and `rId` is the value echoed back in the examine
        // body.
        ARouter.getInstance().build("/welfare/gameTaskDetail").withInt("taskId", 101).withInt("rId", 71).navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val detail = Robolectric.buildActivity(ZKMyTaskDetailActivity::class.java, intent).setup().get()
        waitFor("the task") { detail.findViewById<TextView>(R.id.tvName).text.toString() == "星际远航" }

        // With no pictures attached, this click only shows the refusal toast checked below.
        detail.findViewById<View>(R.id.submit).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "提交失败，请至少上传一张图片" }

        detail.findViewById<View>(R.id.add_image).performClick()
        // Hands the screen a three-byte file from the cache directory as the picked picture.
        pickPicture(File(ZKBaseApplication.getContext().cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        waitFor("the picture on the task screen") { detail.images.isNotEmpty() }
        Thread.sleep(1100) // past the button's 1 s click guard
        detail.findViewById<View>(R.id.submit).performClick()
        // The confirm dialog is found by its title among every dialog shown so far, not just the
        // latest one.
        ShadowDialog.getShownDialogs().first { it.findViewById<TextView>(R.id.tvTitle)?.text.toString() == "确认提交" }
            .findViewById<View>(R.id.tvConfirm).performClick()
        waitFor("the submit") { api.sent("POST /marketing/task/examine").isNotEmpty() }
        // `pics` holds the path the upload was stored under, and `rId` comes from the route
        // extras.
        assertEquals("""{"rId":71,"pics":"upload/task/standin-image.png"}""", api.sent("POST /marketing/task/examine")[0])
        waitFor("the page closing") { detail.isFinishing }
        // The picture bytes were sent with a PUT to that same path.
        assertTrue(api.sent("PUT /upload/task/standin-image.png").isNotEmpty())
    }
}
