/*
 * Opens the invitation page and then calls its JavaScript share entry the way page script would.
 * It checks that the share sheet opens with five targets. It also checks that choosing the copy
 * target puts the invite link, with the user's code added, on the clipboard, after exactly one
 * share-data request for that marketing id.
 */
package com.zk.gamebox.welfare

import android.content.ClipboardManager
import android.content.Context
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.zk.gamebox.welfare.ui.activity.ZKWelfareInvitationActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = standin.TestApp::class)
class ZKWelfareInvitationActivityTest {
    @get:Rule val api = standin.ApiStandInRule()

    @Test
    fun sharePageCopiesTheInviteLink() {
        ZKWelfareRoutes.register()
        ARouter.getInstance().build("/welfare/invitation").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(ZKWelfareInvitationActivity::class.java, intent).setup().get()
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        waitFor("the invite page") { web.lastLoadedUrl != null }
        assertEquals("http://h5.portal.example/invite", web.lastLoadedUrl)

        // The bridge is registered under the name "js", and `htmlShare` is called by reflection
        // with marketing id "5", as the page's script would call it.
        val js = web.getJavascriptInterface("js")
        js.javaClass.getMethod("htmlShare", String::class.java).apply { isAccessible = true }.invoke(js, "5")
        // The latest dialog may not exist yet, or may not have laid out its rows, so the safe
        // calls let `waitFor` poll until five share targets are attached.
        waitFor("the share sheet") { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvShare)?.childCount == 5 }
        val items = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvShare)
        (0 until 5).map { items.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvContent).text == "复制链接" }.performClick()
        // The copied text is the loaded page address with the invite code added as a query
        // parameter.
        val clip = (page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("http://h5.portal.example/invite?code=ZK01", clip.getItemAt(0).text.toString())
        // Exactly one share-data request is expected, and it carries the marketing id passed to
        // the bridge.
        assertEquals(listOf("GET /marketing/spread/shareData?marketingId=5"), api.server.requests.map { it[0] }.filter { "shareData" in it })
    }
}
