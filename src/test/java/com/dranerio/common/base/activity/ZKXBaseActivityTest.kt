/*
 * Robolectric tests of ZKXBaseActivity through HeaderScreen, a subclass that counts its
 * sendRequest calls. setup creates the screen, so the first test can check the header title and
 * the first request. It then checks that the error view's retry button sends a second request and
 * that the header's back icon finishes the screen. The second test feeds HttpResultState values to
 * parseState: Loading shows a dialog, and Success hands its value to the callback and leaves the
 * dialog no longer showing.
 */
package com.dranerio.common.base.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dranerio.common.R
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.utils.ZKXUtils
import com.dranerio.common.widget.statusview.ZKStatusView
import com.dranerio.core.http.httpbase.HttpResultState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = ZKXBaseActivityTest.App::class)
class ZKXBaseActivityTest {

    /**
     * Runs the base Application's start with ZKXUtils set up for this package's file provider
     * authority, and loads no module data.
     */
    class App : ZKBaseApplication() {
        override fun initModuleApp() = ZKXUtils.init(this, "$packageName.fileProvider")
        override fun initModuleAppData() {}
    }

    /** A screen of the header and a status view, counting its requests. */
    class HeaderScreen : ZKXBaseActivity<ZKBaseViewModel>() {
        var requests = 0
        override fun layoutId() = R.layout.common_layout_header
        override fun initXView() {
            // Added with the id statusView, so that the rootError and btnRetry views the test uses
            // exist in this screen.
            addContentView(ZKStatusView(this).apply { id = R.id.statusView },
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            initHeaderView("我的游戏")
        }
        /**
         * Each call adds one: the test expects 1 after setup and 2 after the retry tap.
         */
        override fun sendRequest() {
            requests++
        }
    }

    /**
     * JUnit makes a new test instance per test, so each test gets its own freshly set up screen.
     */
    private val screen = Robolectric.buildActivity(HeaderScreen::class.java).setup().get()

    @Test
    fun screenOpensWithHeaderAndStatusViewAndSendsItsRequest() {
        assertEquals("我的游戏", screen.findViewById<TextView>(R.id.tvHeaderCenter).text.toString())
        assertEquals(1, screen.requests)
        screen.showErrorStatusView()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rootError).visibility)
        screen.findViewById<View>(R.id.btnRetry).performClick()
        assertEquals(2, screen.requests)
        // Tapping the header's left icon must finish the screen.
        screen.findViewById<View>(R.id.ivHeaderLeft).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun parseStateShowsLoadingThenHandsOverTheResult() {
        var got: Int? = null
        // Only a dialog is expected here. got stays null until the Success state below sets it to
        // 7.
        screen.parseState(HttpResultState.Loading("加载中"), { got = it })
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        screen.parseState(HttpResultState.Success(7), { got = it })
        assertEquals(7, got)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
