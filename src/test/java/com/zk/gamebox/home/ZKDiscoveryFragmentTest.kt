/*
 * Checks the discovery page inside a bare AppCompatActivity. The fragment is attached
 * synchronously, and the game list is polled until the first category's games arrive. A tap on the
 * second category row must then reload the list and move the status flag onto that row.
 */
package com.zk.gamebox.home

import androidx.appcompat.app.AppCompatActivity
import com.zk.gamebox.home.bean.ZKGameBean
import com.zk.gamebox.home.ui.fragment.ZKDiscoveryFragment
import kotlinx.android.synthetic.main.fragment_home_discovery.*
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.ApiStandInRule
import standin.TestApp
import standin.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ZKDiscoveryFragmentTest {
    @get:Rule
    val api = ApiStandInRule()

    @Test
    fun choosingACategoryListsItsGames() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ZKDiscoveryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // This is a lambda rather than a value, so each waitFor poll re-reads the adapter's
        // current data instead of a snapshot.
        val names = { fragment.rvGameList.adapter.data.map { (it as ZKGameBean).name } }
        waitFor { names() == listOf("星海远征") }

        // The row at adapter position 1 is the second category; its click triggers the reload
        // waited on next.
        fragment.rvGameType.rlvData.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { names() == listOf("剑影江湖", "像素农场") }
        // After the tap, position 0 carries status 0 and the tapped position 1 carries status 1.
        assertEquals(listOf(0, 1), fragment.rvGameType.adapter.data.map { (it as com.zk.gamebox.home.bean.ZKGameTypeBean).status })
    }
}
