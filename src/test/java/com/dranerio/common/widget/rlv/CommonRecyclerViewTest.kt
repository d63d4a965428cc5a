/*
 * Builds a CommonRecyclerView with a one-line adapter on a real activity and drives its paging.
 * The request callback records each page number the list asks for. setListData and setAppException
 * decide whether the empty page, the error page or the list is shown.
 */
package com.dranerio.common.widget.rlv

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dranerio.common.R
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout
import com.dranerio.core.http.httpbase.exception.AppException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CommonRecyclerViewTest {

    /**
     * Page numbers passed to the request callback, in call order.
     */
    private val requested = mutableListOf<Int>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Rebuilt for every test, so requested starts empty. It is set as the activity's content so
     * that isShown reflects real visibility.
     */
    private val list = CommonRecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(android.R.id.text1, item)
            }
        }
        setOnRequestCallBack { requested.add(it) }
        activity.setContentView(this)
    }

    private fun shown(id: Int) = list.findViewById<View>(id).isShown

    @Test
    fun firstPageShowsEmptyOrErrorPage() {
        // 104 is passed as given, and the empty and error pages are checked right after it.
        list.setStatus(104)
        // Empty data on the first page shows the empty page, not the error page.
        list.setListData(emptyList<String>())
        assertEquals(true, shown(R.id.rootEmpty))
        assertEquals(false, shown(R.id.rootError))

        // The error page then replaces the empty page and shows the exception's message.
        list.setAppException(AppException(500, "服务器开小差了"))
        assertEquals(true, shown(R.id.rootError))
        assertEquals("服务器开小差了", list.findViewById<TextView>(R.id.textError).text.toString())

        list.findViewById<View>(R.id.btnRetry).performClick()
        // Retry asks again for page 1.
        assertEquals(listOf(1), requested)
    }

    @Test
    fun loadMoreAsksForTheNextPageUntilAShortPage() {
        // A full page leaves load-more open and hides the status view.
        list.setListData((1..list.pageSize).map { "game $it" })
        assertEquals(false, list.statusView.isShown)

        // The SmartRefreshLayout is found among the list's direct children, and autoLoadMore
        // starts the load-more path as a pull would.
        val refresh = (0 until list.childCount).map { list.getChildAt(it) }.first { it is SmartRefreshLayout } as SmartRefreshLayout
        refresh.autoLoadMore()
        // Idling 2 seconds of looper time lets load-more run its callback, which asks for page 2.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf(2), requested)

        list.setListData(listOf("game 21"))
        // 21 is pageSize + 1, so pageSize is 20 here and "game 21" was appended rather than
        // replacing the list. Being shorter than a page, it ends loading, so the second
        // autoLoadMore requests nothing new.
        assertEquals(21, list.adapter.data.size)
        refresh.autoLoadMore()
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf(2), requested)
    }
}
