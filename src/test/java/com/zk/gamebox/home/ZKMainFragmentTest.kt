/*
 * Attaches the main fragment to a bare activity and waits for its hot game list. It then checks
 * that the search box shows the expected hot word once that loads. The download listeners the
 * fragment registers are cleared after each test.
 */
package com.zk.gamebox.home

import androidx.appcompat.app.AppCompatActivity
import com.zk.gamebox.home.bean.ZKBasicGameBean
import com.zk.gamebox.home.ui.fragment.ZKMainFragment
import kotlinx.android.synthetic.main.fragment_home_main.*
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.zk.qcloudcos.cos.download.ZKDownloadManager
import standin.ApiStandInRule
import standin.TestApp
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKMainFragmentTest {
    @get:Rule
    val api = ApiStandInRule()

    // the screens' download listeners live as long as the process; each test is a new one
    @After
    fun end() = ZKDownloadManager.onStaticDownloadListeners.clear()

    @Test
    fun listsTheHotGamesUnderTheFirstHotWord() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ZKMainFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Once any data has arrived, the whole list is compared in the order the server returned
        // it.
        waitFor { fragment.rvGame.adapter.data.isNotEmpty() }
        assertEquals(listOf("星海远征", "剑影江湖"), fragment.rvGame.adapter.data.map { (it as ZKBasicGameBean).name })
        // The search box text fills separately from the list, so it gets its own wait.
        waitFor { fragment.tvSearchView.text.toString() == "星海远征" }
    }
}
