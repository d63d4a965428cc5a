/*
 * Opens the rules page and checks that the first card's content reaches the WebView as
 * base64-encoded HTML, with the card's image given a full-width style.
 */
package com.zk.gamebox.welfare

import android.util.Base64
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.zk.gamebox.welfare.ui.activity.ZKUserRuleExplainActivity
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
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = standin.TestApp::class)
class ZKUserRuleExplainActivityTest {
    @get:Rule val api = standin.ApiStandInRule()

    @Test
    fun showsTheFirstCardsContent() {
        ZKWelfareRoutes.register()
        ARouter.getInstance().build("/welfare/activitiesUserRuleExplain").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(ZKUserRuleExplainActivity::class.java, intent).setup().get()
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        // `lastLoadData` stays null until the page calls `loadData`, so this waits for the content
        // to arrive.
        waitFor("the rights page") { web.lastLoadData != null }
        assertEquals("base64", web.lastLoadData.encoding)
        // The data is decoded back from base64 so the HTML can be searched for the image tag and
        // its style.
        assertTrue(String(Base64.decode(web.lastLoadData.data, Base64.DEFAULT)).contains("""<img src="http://h5.portal.example/vip/bronze.png" style="width: 100%;"""))
    }
}
