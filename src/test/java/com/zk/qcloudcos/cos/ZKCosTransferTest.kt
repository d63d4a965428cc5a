/*
 * Exercises the COS download and upload paths against the `api` rule's server, with the bridge set
 * up from the app config as at startup. Downloads go through `ZKDownloadManager`. Each task
 * reports to its own listener, which records states and progress, and the static listener records
 * state with download id for every task. The download button starts, pauses, resumes and finally
 * installs. Uploads report either the object URL or the path the server assigns. `setUp` and
 * `tearDown` register and clear the shared manager state, so recorded states do not carry over
 * between tests.
 */
package com.zk.qcloudcos.cos

import android.app.Application
import android.os.Bundle
import android.widget.TextView
import com.dranerio.common.api.commonApi
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.bridge.ZKBridgeManager
import com.dranerio.common.bridge.cos.ICosBridge
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.zk.qcloudcos.cos.config.ZKCosConfigManager
import com.zk.qcloudcos.cos.download.ZKDownloadManager
import com.zk.qcloudcos.cos.download.bean.ZKDownloadBean
import com.zk.qcloudcos.cos.download.bean.ZKDownloadParams
import com.zk.qcloudcos.cos.download.impl.OnDownloadListener
import com.zk.qcloudcos.cos.download.impl.OnStaticDownloadListener
import com.zk.qcloudcos.cos.download.impl.ZKDownloadState
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView
import com.zk.qcloudcos.R
import com.zk.qcloudcos.cos.upload.ZKSelectPicDialog
import com.zk.qcloudcos.cos.upload.ZKUpLoadImageModel
import com.zk.qcloudcos.cos.upload.ZKUploadQCManager
import com.zk.qcloudcos.cos.upload.callback.UploadResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ApiStandInRule
import standin.TestApp
import standin.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKCosTransferTest {
    @get:Rule
    val api = ApiStandInRule()

    /**
     * The reference content, used both as the expected download bytes and as the picture uploaded
     * below.
     */
    private val served = File("stubs/files/sample-game.apk").readBytes()
    private val states = mutableListOf<Int>()
    private val progress = mutableListOf<Long>()
    private val staticStates = mutableListOf<Pair<Int, String>>()
    /**
     * Records each state and progress value for the single task it is registered on.
     */
    private val listener = object : OnDownloadListener {
        override fun onState(state: Int) {
            states += state
        }

        override fun onProcess(process: Long, total: Long) {
            progress += process
        }

        override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {}
        override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {}
    }
    /**
     * Receives state changes for every download, together with that download's id.
     */
    private val staticListener = object : OnStaticDownloadListener {
        override fun onState(state: Int, downloadId: String) {
            staticStates += state to downloadId
        }
    }

    @Before
    fun setUp() {
        // File responses are slowed so that progress reports arrive before completion.
        api.server.fileDelayMs = 300
        // as the splash hands the fetched app config to the registered COS bridge
        val config = runBlocking { commonApi.getAppConfig() }.data
        (ZKBridgeManager.bridgesStore!![ICosBridge::class.java.simpleName] as ICosBridge).init(config)
        ZKDownloadManager.registerStaticDownloadListener(staticListener)
    }

    @After
    fun tearDown() {
        ZKDownloadManager.removeStaticDownloadListener(staticListener)
        // Clearing the manager keeps tasks from one test out of the next.
        ZKDownloadManager.clear()
    }

    private fun start(id: String, path: String): ZKDownloadBean {
        val bean = ZKDownloadBean().apply { params = ZKDownloadParams(downloadId = id, downloadPath = path) }
        // The listener is added before `download` so that no early state is missed.
        ZKDownloadManager.addDownloadTaskListener(id, listener)
        ZKDownloadManager.download(bean)
        return bean
    }

    /**
     * Downloads are saved as apk/<id>.apk under the app's files directory.
     */
    private fun apk(id: String) = File(ZKBaseApplication.getContext().filesDir, "apk/$id.apk")

    @Test
    fun downloadGoesThroughProgressToACompletedFile() {
        start("1001", "/sample-game.apk")
        waitFor { ZKDownloadState.COMPLETED in states }

        // Leaving WAITING aside, IN_PROGRESS and then COMPLETED are each reported exactly once.
        assertEquals(listOf(ZKDownloadState.IN_PROGRESS, ZKDownloadState.COMPLETED), states.filter { it != ZKDownloadState.WAITING })
        // The last progress value equals the full file size.
        assertEquals(served.size.toLong(), progress.last())
        assertTrue(ZKDownloadState.COMPLETED to "1001" in staticStates)
        assertArrayEquals(served, apk("1001").readBytes())
    }

    @Test
    fun downloadButtonStartsPausesResumesAndInstalls() {
        val context = ZKBaseApplication.getContext()
        val status = TextView(context)
        val button = ZKDownloadView(context).apply { setStatusView(status) }
        button.setDownloadParamsProvider(ZKDownloadBean().apply { params = ZKDownloadParams("2001", "/sample-game.apk") })
        ZKDownloadManager.addDownloadTaskListener("2001", listener)
        api.server.fileDelayMs = 60_000 // the first 1 KB comes, the rest waits
        button.performClick()
        // The first progress report means the download is underway and can be paused.
        waitFor { progress.isNotEmpty() }

        // A second click on a running download pauses it.
        button.performClick()
        waitFor { ZKDownloadState.PAUSED in states }
        // The delay is shortened again so that the resumed download can finish.
        api.server.fileDelayMs = 300
        assertEquals("下载进度:80%", status.text.toString())
        val stoppedAt = progress.last()
        progress.clear()
        Thread.sleep(150) // past the 100 ms between progress reports: the first one after resuming is not held back
        button.performClick()
        waitFor { ZKDownloadState.COMPLETED in states }
        // Every report after resuming is above the point where the download paused, so the
        // download continued rather than restarting from zero.
        assertTrue(progress.all { it > stoppedAt })
        assertArrayEquals(served, apk("2001").readBytes())
        // Once complete, the status view shows the not-installed label.
        assertEquals("未安装", status.text.toString())

        // Clicking a completed download starts the installer, with the file-provider URI of
        // files/apk/2001.apk and the package archive type.
        button.performClick()
        val install = shadowOf(context as Application).nextStartedActivity
        assertEquals("content://com.ralnonor.phonelive.fileProvider/files/apk/2001.apk", install.data.toString())
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun serverErrorReportsFailed() {
        // A path the server does not serve ends the task in FAILED.
        start("1003", "/missing-game.apk")
        waitFor { ZKDownloadState.FAILED in states }

        assertTrue(ZKDownloadState.FAILED to "1003" in staticStates)
        // A failed download leaves no apk file behind.
        assertFalse(apk("1003").exists())
    }

    /**
     * Writes the reference bytes to shot.png in the cache directory and returns that file.
     */
    private fun image() = File(ZKBaseApplication.getContext().cacheDir, "shot.png").apply { writeBytes(served) }

    @Test
    fun uploadReportsTheUrlItGot() {
        ZKCosConfigManager.init(null) // as after a failed config request: the config saved by the last init
        var url: String? = null
        // The callback receives the object URL, built from the bucket host and the COS path set
        // below.
        ZKUploadQCManager(ZKBaseApplication.getContext()).setUploadResponse(object : UploadResponse() {
            override fun onSuccess(resultUrl: String) {
                url = resultUrl
            }
        }).setCosPath("img/shot.png").upload(image().path)
        waitFor { url != null }

        assertEquals("http://gamebox-1250000000.cos.ap-guangzhou.myqcloud.com/img/shot.png", url)
    }

    /** A screen that uploads pictures, as the task detail does. */
    class UploadScreen : ZKBaseVmActivity<ZKUpLoadImageModel>() {
        override fun layoutId() = R.layout.dialog_select_picture
        override fun initData(savedInstanceState: Bundle?) {}
    }

    @Test
    fun pictureDialogUploadsToThePathTheServerGives() {
        val screen = Robolectric.buildActivity(UploadScreen::class.java).setup().get()
        // The dialog uses the screen's view model to obtain the upload path from the server.
        val dialog = ZKSelectPicDialog(screen, screen.mViewModel)
        var stored: String? = null
        // `stored` receives the path the picture was saved under.
        dialog.observeListener { stored = it }
        dialog.getUploadPath(image().path)
        waitFor { stored != null }

        assertEquals("upload/task/standin-image.png", stored)
        // The PUT body is the picture's bytes read back as UTF-8 text.
        assertEquals(String(served, Charsets.UTF_8), api.sent("PUT /upload/task/standin-image.png").single())
    }
}
