/*
 * Exercises the account module's screens: the me tab, SMS and WeChat login, phone binding,
 * nickname and avatar changes, logout, the version check and the environment switch. Before each
 * test the logger is set up and the mine module's routes are registered. /home/home is also
 * pointed at the empty Home activity, so screens that go home have a target. logIn saves a fixed
 * user with a token and a bound mobile. enterCode waits for the code dialog and fills its field.
 * Tests read each route's received bodies through api.sent.
 */
package com.zk.gamebox.my

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.api.commonApi
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.event.ZKLoginPageEvent
import com.dranerio.common.host.ZKHostManager
import com.dranerio.common.router.ZKRouteTable
import com.dranerio.common.utils.ZKSpUtil
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ralnonor.phonelive.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zk.gamebox.my.application.ZKMineApplication
import com.zk.gamebox.my.ui.ZKBindPhoneForLoginActivity
import com.zk.gamebox.my.ui.ZKLoginActivity
import com.zk.gamebox.my.ui.ZKNickNameModifyActivity
import com.zk.gamebox.my.ui.ZKPersonInfosActivity
import com.zk.gamebox.my.ui.ZKSettingActivity
import com.zk.gamebox.my.ui.ZKTestActivity
import com.zk.qcloudcos.cos.config.ZKCosConfigManager
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import standin.ApiStandInRule
import standin.TestApp
import standin.pickPicture
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKMyAccountTest {
    @get:Rule
    val api = ApiStandInRule()

    /** Where "/home/home" leads in these tests (the home module is not started here). */
    class Home : Activity()

    @Before
    fun start() {
        XLog.init() // the screens log through it; the app's start does not set it up yet
        ZKMineApplication().initModuleApp()
        // The Home class name is what the login test matches against the next started activity.
        ZKRouteTable.register("/home/home" to Home::class.java)
    }

    private fun logIn() = ZKUserInfoBean.saveLoginInfo(
        Gson().fromJson("""{"token":"t1","uid":10023,"mobile":"13800138000","mobileBindStatus":1}""", ZKUserInfoBean::class.java))

    /** Types a code into the code dialog that is showing. */
    private fun enterCode(code: String) {
        // The code dialog appears only after the code request, so the test waits for its field.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.et) != null }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et).setText(code)
    }

    @Test
    fun meTabShowsTheUser() {
        logIn()
        // The route yields a Fragment, which is attached to a plain host activity.
        val fragment = ARouter.getInstance().build("/user/Mine").navigation() as Fragment
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        // Nickname and credit fill from the server separately, so each gets its own wait.
        waitFor { view.findViewById<TextView>(R.id.tvNickName).text.toString() == "玩家小王" }
        waitFor { view.findViewById<TextView>(R.id.tvCredit).text.toString() == "100" }
        // The red dot is expected to be visible for this user.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.vRed).visibility)
    }

    @Test
    fun smsLoginStoresTheUserAndGoesOn() {
        val login = Robolectric.buildActivity(ZKLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etPhone).setText("13800138000")
        login.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        // With an eleven-digit phone and the agreement checked, the login button leads to the code
        // dialog. The six-digit code entered there is sent with the SMS login.
        login.findViewById<View>(R.id.tvLoginView).performClick()
        enterCode("123456")
        waitFor { login.isFinishing }
        assertTrue(api.sent("POST /user/login/sms")[0].contains("\"code\":\"123456\""))
        assertEquals("玩家小王", ZKUserInfoBean.getShowNickName())
        // Login finishes by starting Home with jumpToIndex 3.
        val next = shadowOf(login.application).nextStartedActivity
        assertEquals(Home::class.java.name, next.component?.className)
        assertEquals(3, next.getIntExtra("jumpToIndex", -1))
    }

    @Test
    fun wechatSignInAnswerHandsTheCodeOnAndClosesItsScreen() {
        val codes = mutableListOf<String>()
        // Collects the codes posted as ZKLoginPageEvent; observeForever needs no lifecycle owner.
        LiveEventBus.get(ZKLoginPageEvent::class.java).observeForever { codes += it.wechatCode }
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // errCode 0 is the SDK's success code, so the entry must forward the code and finish.
        entry.onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-1" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("wx-1"), codes)
        assertTrue(entry.isFinishing)
    }

    @Test
    fun wrongLengthPhoneIsRefused() {
        val login = Robolectric.buildActivity(ZKLoginActivity::class.java).setup().get()
        // Seven digits against the eleven of a valid number here, so the login is refused before
        // any SMS is sent.
        login.findViewById<EditText>(R.id.etPhone).setText("1380013")
        login.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        login.findViewById<View>(R.id.tvLoginView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast())
        assertEquals("无效手机号码", login.findViewById<TextView>(R.id.tvInvalid).text.toString())
        assertTrue(api.sent("POST /user/security/smsSend").isEmpty())
    }

    @Test
    fun bindingAPhoneForLoginReturnsTheUser() {
        // The openid extra must be sent with the SMS login.
        val intent = Intent().putExtra("openid", "wx-openid-1")
        val bind = Robolectric.buildActivity(ZKBindPhoneForLoginActivity::class.java, intent).setup().get()
        bind.findViewById<EditText>(R.id.etPhone).setText("13800138000")
        bind.findViewById<View>(R.id.tvGetCode).performClick()
        enterCode("654321")
        waitFor { bind.isFinishing }
        assertTrue(api.sent("POST /user/login/sms")[0].contains("\"openid\":\"wx-openid-1\""))
        assertEquals(Activity.RESULT_OK, shadowOf(bind).resultCode)
        // The bound user comes back in the result intent under mine_bind_phone, carrying the
        // entered mobile.
        val user = shadowOf(bind).resultIntent.getParcelableExtra<ZKUserInfoBean>("mine_bind_phone")!!
        assertEquals("13800138000", user.mobile)
    }

    @Test
    fun nicknameChangeIsSentAndShown() {
        logIn()
        val page = Robolectric.buildActivity(ZKNickNameModifyActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.etContent).setText("新昵称")
        page.findViewById<View>(R.id.tvConfirm).performClick()
        waitFor { page.isFinishing }
        // The new nickname is both sent and stored for display.
        assertTrue(api.sent("POST /user/user/nickname")[0].contains("新昵称"))
        assertEquals("新昵称", ZKUserInfoBean.getShowNickName())
    }

    @Test
    fun avatarPickedAndCroppedIsUploadedAndSet() {
        logIn()
        // The COS config is loaded before the upload, as the download tests do.
        ZKCosConfigManager.init(runBlocking { commonApi.getAppConfig() }.data) // as the splash hands it on
        val page = Robolectric.buildActivity(ZKPersonInfosActivity::class.java).setup().get()
        page.findViewById<View>(R.id.ivAvatar).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSelectPic).performClick()
        // pickPicture supplies a three-byte file as the chosen picture; the test then waits for
        // the upload to finish.
        pickPicture(File(page.cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        waitFor("the new avatar") { ZKUserInfoBean.getLoginBean()?.headImgUrl == "http://img.portal.example/avatar.png" }
        // The head portrait request sends the upload key, and the PUT to that key carries the
        // three raw bytes, read back as text.
        assertEquals("""{"url":"upload/task/standin-image.png"}""", api.sent("POST /user/user/headPortrait").single())
        assertEquals("\u0001\u0002\u0003", api.sent("PUT /upload/task/standin-image.png").single())
    }

    @Test
    fun logoutClearsTheUserAndOpensLogin() {
        logIn()
        val settings = Robolectric.buildActivity(ZKSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tvLogout).performClick()
        // Confirming in the dialog logs out synchronously, so the checks follow without waiting.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_confirm).performClick()
        assertFalse(ZKUserInfoBean.isLogin())
        assertEquals(ZKLoginActivity::class.java.name, shadowOf(settings.application).nextStartedActivity.component?.className)
    }

    @Test
    fun versionRowShowsANewerVersionWhoseDownloadOpensTheInstaller() {
        // Replaces the upgrade answer with one offering version 1.2.0, no forced update and a
        // package link.
        api.server.answer("GET /base/app/upgradeConfig", """{"code":200000,"message":"success","data":{"apkLink":
            "http://download.portal.example/sample-game.apk","forcedUpdate":0,"title":"发现新版本","sketch":"1.2.0",
            "explain":"新功能","version":"1.2.0","versionCode":2099010101}}""")
        val settings = Robolectric.buildActivity(ZKSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tvVersion).performClick()
        waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_update_sure) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本", dialog.findViewById<TextView>(R.id.tv_update_title).text.toString())
        dialog.findViewById<View>(R.id.btn_update_sure).performClick()
        // peek leaves the intent queued, so the next line can still take it and read its type.
        waitFor("the installer") { shadowOf(settings.application).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", shadowOf(settings.application).nextStartedActivity.type)
        // After the download, the progress label shows its finished text.
        assertEquals("完成", dialog.findViewById<TextView>(R.id.tvProgressBar).text.toString())
    }

    @Test
    fun testPageSwitchesTheEnvironment() {
        val page = Robolectric.buildActivity(ZKTestActivity::class.java).setup().get()
        // Tapping radio1 stores TEST as the apiHost preference, and init then derives the API host
        // from it. The last line sets hostEnv back to RELEASE so later tests in the process use
        // the release host.
        page.findViewById<View>(R.id.radio1).performClick()
        assertEquals("TEST", ZKSpUtil.getInstance().getStringValue("apiHost"))
        ZKHostManager.init()
        assertEquals("http://api-test.portal.example", ZKHostManager.apiHost)
        ZKHostManager.hostEnv = ZKHostManager.RELEASE
    }
}
