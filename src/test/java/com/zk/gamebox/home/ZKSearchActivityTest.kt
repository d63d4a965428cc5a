/*
 * Searches by typing into the search view's field and firing the IME search action. A word lists
 * the matching games and is saved to the search history. An empty word sends no request and leaves
 * the history unchanged, and the history row then shows the saved word.
 */
package com.zk.gamebox.home

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.R
import com.dranerio.common.utils.ZKSearchHistorySaveTools
import com.zk.gamebox.home.app.ZKHomeApplication
import com.zk.gamebox.home.bean.ZKBasicGameBean
import com.zk.gamebox.home.ui.activity.ZKSearchActivity
import kotlinx.android.synthetic.main.activity_search.*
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
class ZKSearchActivityTest {
    @get:Rule
    val api = ApiStandInRule()

    private fun search(screen: ZKSearchActivity, word: String) {
        // R is the common module's R here, because the field belongs to the shared search view.
        val et = screen.searchView.findViewById<EditText>(R.id.et)
        et.setText(word)
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchListsResultsAndSavesTheWordAndAnEmptySearchSendsNothing() {
        ZKHomeApplication().initModuleApp()
        ARouter.getInstance().build("/home/search").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(ZKSearchActivity::class.java, intent).setup().get()
        // Searches start only after the hot-word section is shown.
        waitFor { screen.llHot.visibility == View.VISIBLE }

        search(screen, "剑影")
        waitFor { screen.rvResult.adapter.data.isNotEmpty() }
        assertEquals(listOf("剑影江湖"), screen.rvResult.adapter.data.map { (it as ZKBasicGameBean).name })
        assertEquals(listOf("剑影"), ZKSearchHistorySaveTools.getSearchHistoty())

        search(screen, "")
        // Waits until the history flow layout shows exactly one saved word.
        waitFor { screen.zflowLayout.childCount == 1 }
        assertEquals("剑影", (screen.zflowLayout.getChildAt(0) as TextView).text.toString())
        // There is still only one search request, so the empty search was not sent.
        assertEquals(1, api.sent("GET /game/search/list").size)
        assertEquals(listOf("剑影"), ZKSearchHistorySaveTools.getSearchHistoty())
    }
}
