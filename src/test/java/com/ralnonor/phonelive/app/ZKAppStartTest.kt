/*
 * Runs the app through Robolectric with no application override, so the manifest's
 * ZKGameBoxApplication starts for each test. Activities and services are built by hand from the
 * intents the app records as started. The privacy flag, the login and the ad bean are put into
 * ZKSpUtil or ZKUserInfoBean before the screen that reads them is built. Server answers come from
 * ApiStandInRule.
 */
package com.ralnonor.phonelive.app

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.bean.ZKAdBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.bridge.ZKBridgeManager
import com.dranerio.common.bridge.cos.ICosBridge
import com.dranerio.common.bridge.mine.IIMineBridge
import com.dranerio.common.constant.ZKConstant.ZKSP.IS_AGREE_PRIVACY_POLICY
import com.dranerio.common.host.ApiHostProvider
import com.dranerio.common.host.ZKHostManager
import com.dranerio.common.socket.JWebSocketClientService
import com.dranerio.common.ui.activity.ZKAdActivity
import com.dranerio.common.ui.activity.ZKSplashActivity
import com.dranerio.common.utils.ZKSpUtil
import com.google.gson.Gson
import com.zk.gamebox.home.ui.activity.ZKHomeActivity
import com.zk.gamebox.welfare.ui.activity.ZKWelfareVipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.ApiStandInRule
import standin.SocketStandInServer
import standin.waitFor

/** The app's start as Android runs it: the manifest's Application, the launcher, consent, ad, home, socket. */
@RunWith(RobolectricTestRunner::class)
class ZKAppStartTest {
    @get:Rule
    val api = ApiStandInRule()

    /**
     * A getter, so the running application is read again on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each call removes the intent it returns from the recorded queue, so a second call yields the
     * next intent or null.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Depth-first over the view tree. It returns the first TextView whose text equals text
     * exactly, or null if there is none.
     */
    private fun find(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun grantPermissions() = shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)

    @Test
    fun applicationRegistersModuleBridgesHostsAndRoutes() {
        assertTrue(app is ZKGameBoxApplication)
        // Bridges are stored under the interface's simple name.
        val bridges = ZKBridgeManager.bridgesStore!!
        assertTrue(bridges[IIMineBridge::class.java.simpleName] is IIMineBridge)
        assertTrue(bridges[ICosBridge::class.java.simpleName] is ICosBridge)
        // No host choice was stored, so the release host is expected.
        assertEquals(ApiHostProvider.releaseHost(), ZKHostManager.apiHost)
        // Navigation only records the started intent, and nextStarted reads it back.
        ARouter.getInstance().build("/home/home").navigation()
        assertEquals(ZKHomeActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun firstStartAsksConsentAcceptingStoresItAndGoesHomeLaterStartsSkipTheDialog() {
        grantPermissions()
        Robolectric.buildActivity(ZKSplashActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The consent button is found by its label through find.
        find(dialog.window!!.decorView, "同意")!!.performClick()
        assertTrue(ZKSpUtil.getInstance().getBooleanValue(IS_AGREE_PRIVACY_POLICY))
        var next: Intent? = null
        // next ?: keeps the first intent once it is seen, because nextStarted consumes it and
        // later calls would return null.
        waitFor { next = next ?: nextStarted(); next != null }
        assertEquals(ZKHomeActivity::class.java.name, next!!.component!!.className)
        // The start page must have been requested on the way home.
        assertFalse(api.sent("GET /base/app/startPage").isEmpty())

        // Once the recorded dialogs are cleared, a null latest dialog proves that the second
        // start, with consent already stored, showed no dialog.
        ShadowDialog.reset()
        Robolectric.buildActivity(ZKSplashActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun startPageWithStatusOneOpensTheAdWhoseSkipLeavesForHome() {
        grantPermissions()
        ZKSpUtil.getInstance().setBooleanValue(IS_AGREE_PRIVACY_POLICY, true)
        // status 1 in the start-page answer is what sends the splash to the ad screen.
        api.server.answer("GET /base/app/startPage",
            """{"code":200000,"message":"success","data":{"status":1,"image":"http://img.portal.example/ad.png","pageId":0,"type":1,"url":""}}""")
        Robolectric.buildActivity(ZKSplashActivity::class.java).setup()
        var next: Intent? = null
        waitFor { next = next ?: nextStarted(); next != null }
        assertEquals(ZKAdActivity::class.java.name, next!!.component!!.className)

        // Built with the captured intent, so the ad screen gets whatever extras the splash sent.
        val ad = Robolectric.buildActivity(ZKAdActivity::class.java, next).setup().get()
        // Tapping the countdown skips the ad: home is started and the ad screen finishes.
        ad.findViewById<View>(com.dranerio.common.R.id.tvCountDown).performClick()
        assertEquals(ZKHomeActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(ad.isFinishing)
    }

    @Test
    fun aSignedInUserBackFromTheAdsLinkGoesHomeAtTheNextReturn() {
        ZKUserInfoBean.saveLoginInfo(Gson().fromJson("""{"token":"t1"}""", ZKUserInfoBean::class.java))
        // The ad bean is stored directly, so the ad screen is built without going through the
        // splash.
        ZKSpUtil.getInstance().setBean(ZKAdBean::class.java.name,
            ZKAdBean("http://img.portal.example/ad.png", 0, 1, ZKAdBean.TYPE_LINK, "http://act.portal.example/ad?token="))
        val ad = Robolectric.buildActivity(ZKAdActivity::class.java).setup()
        ad.get().findViewById<View>(com.dranerio.common.R.id.tvAction).performClick()
        // Two full leave-and-return lifecycle cycles. After them the ad screen must be finishing.
        repeat(2) { ad.pause().stop().restart().start().resume() }
        assertTrue(ad.get().isFinishing)
    }

    @Test
    fun linkWithAPageIdOpensTheSplashThenThatColumn() {
        grantPermissions()
        ZKSpUtil.getInstance().setBooleanValue(IS_AGREE_PRIVACY_POLICY, true)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("phonelive://open?pageId=2")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest must route the browsable link to the splash.
        assertEquals(ZKSplashActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        Robolectric.buildActivity(ZKSplashActivity::class.java, link).setup()
        val opened = mutableSetOf<String>()
        // Home and the column can start in either order, so both class names are collected into a
        // set until it holds two.
        waitFor("home and the column") { nextStarted()?.let { opened += it.component!!.className }; opened.size == 2 }
        assertEquals(setOf(ZKHomeActivity::class.java.name, ZKWelfareVipActivity::class.java.name), opened)
    }

    @Test
    fun homeStartsTheSocketWhichLogsInAndPingsAndAServerNoticeReachesTheHandler() {
        ZKUserInfoBean.saveLoginInfo(Gson().fromJson("""{"token":"t1","mobile":"13800001234"}""", ZKUserInfoBean::class.java))
        // Starts a local socket server, and begin() gives the host the app connects to.
        val socket = SocketStandInServer()
        ZKHostManager.socketHost = socket.begin()
        val service = Robolectric.buildService(JWebSocketClientService::class.java).create()
        // Registers the service's binder so that a bindService call for this component receives
        // it.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, JWebSocketClientService::class.java), service.get().onBind(Intent()))
        try {
            ARouter.getInstance().build("/home/home").navigation()
            Robolectric.buildActivity(ZKHomeActivity::class.java, nextStarted()).setup()
            // Home is expected to start the socket service, and the recorded intent is then
            // delivered to the service by hand.
            val started = shadowOf(app).nextStartedService
            assertEquals(JWebSocketClientService::class.java.name, started.component!!.className)
            service.withIntent(started).startCommand(0, 1)
            waitFor { socket.received.size >= 2 }
            // The first two frames must be a login and then an appPing, judged by their type
            // field.
            assertEquals(listOf("login", "appPing"), socket.received.take(2).map { Gson().fromJson(it, Map::class.java)["type"] })
            // A server frame with code 400002 is expected to end the login.
            socket.push("""{"code":400002,"message":"no key!"}""")
            waitFor { !ZKUserInfoBean.isLogin() }
        } finally {
            // Runs even when an assertion fails, so the service and the server do not stay up
            // after the test.
            service.destroy()
            socket.stop()
        }
    }
}
