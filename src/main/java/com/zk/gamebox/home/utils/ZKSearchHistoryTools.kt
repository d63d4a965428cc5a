/*
 * Fills a flow layout with search history chips and switches between the full list and a list cut
 * to two lines. initZFlowLayout builds every chip, then after the first layout pass collapses the
 * list through initImageView2 if more than two lines are used. initImageView and initImageView2
 * then swap between the expanded and collapsed lists through a trailing icon. All three rebuild
 * the shared mViewList and hand it to setChildren, and the two helpers rely on the inflater that
 * initZFlowLayout sets.
 */
package com.zk.gamebox.home.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.utils.ZKStringUtil
import com.zk.gamebox.home.R
import com.zk.gamebox.home.ui.widget.flowLayout.ZKFlowLayout

internal class ZKSearchHistoryTools(private val context: Context) {

    /**
     * Null until initZFlowLayout runs; the other builders inflate with it, so they must only be
     * called after that.
     */
    private var inflater: LayoutInflater? = null

    var onClick: OnclickListener? = null

    /**
     * Cleared and refilled by each builder before being passed to setChildren, so it holds only
     * the current set of views.
     */
    private val mViewList: MutableList<View> = mutableListOf()

    fun initZFlowLayout(
        searchHistory: MutableList<String>, zflowLayout: ZKFlowLayout
    ): ZKSearchHistoryTools {
        inflater = LayoutInflater.from(context)

        mViewList.clear()
        for (i in 0 until searchHistory.size) {
            val textView = inflater?.inflate(
                R.layout.item_search_history, zflowLayout,
                false
            ) as TextView
            textView.text = getShowContent(searchHistory[i])
            // The tag keeps the full entry while the shown text may be shortened, and the click
            // listener reports the tag.
            textView.tag = searchHistory[i]
            mViewList.add(textView)
        }
        zflowLayout.setChildren(mViewList)

        zflowLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so this check runs for the first layout pass only.
                zflowLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val lineCount = zflowLayout.lineCount
                val twoLineViewCount = zflowLayout.twoLineViewCount
                if (lineCount > 2) {
                    initImageView2(searchHistory, twoLineViewCount, zflowLayout)
                }
            }
        })



        zflowLayout.setOnTagClickListener { view, position ->
            if (view is TextView) {
                val clickTitle = view.tag.toString()
                onClick?.onHistoryItemClick(clickTitle)
            }
        }
        return this
    }

    private fun initImageView(
        searchHistory: MutableList<String>, twoLineViewCount: Int,
        zflowLayout: ZKFlowLayout
    ) {
        mViewList.clear()
        for (i in 0 until searchHistory.size) {
            val textView = inflater?.inflate(
                R.layout.item_search_history, zflowLayout,
                false
            ) as TextView
            textView.text = getShowContent(searchHistory[i])
            textView.tag = searchHistory[i]
            mViewList.add(textView)
        }

        val imageView = inflater
            ?.inflate(
                R.layout.item_search_history_img, zflowLayout,
                false
            ) as ImageView
        imageView.setImageResource(R.mipmap.ic_search_open)
        imageView.setOnClickListener {
            initImageView2(searchHistory, twoLineViewCount, zflowLayout)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mViewList.add(imageView)
        zflowLayout.setChildren(mViewList)
    }


    internal fun initImageView2(
        searchHistory: MutableList<String>,
        twoLineViewCount: Int,
        zflowLayout: ZKFlowLayout
    ) {
        mViewList.clear()
        // Reads entries 0 to twoLineViewCount - 1, so the count must not exceed the history size.
        for (i in 0 until twoLineViewCount) {
            val textView = inflater
                ?.inflate(
                    R.layout.item_search_history, zflowLayout,
                    false
                ) as TextView
            textView.text = getShowContent(searchHistory[i])
            textView.tag = searchHistory[i]
            mViewList.add(textView)
        }

        val imageView = inflater?.inflate(
            R.layout.item_search_history_img, zflowLayout,
            false
        ) as ImageView
        imageView.setImageResource(R.mipmap.ic_search_close)
        imageView.setOnClickListener {
            initImageView(
                searchHistory, twoLineViewCount,
                zflowLayout
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mViewList.add(imageView)

        zflowLayout.setChildren(mViewList)

        zflowLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                zflowLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val lineCount = zflowLayout.lineCount
                var twoLineViewCount = zflowLayout.twoLineViewCount
                // If the added icon pushes the layout onto a third line, one chip is dropped and
                // the build repeats: a count of 6 that wraps retries with 5, then 4, until
                // everything fits in two lines.
                if (lineCount > 2) {
                    twoLineViewCount--
                    initImageView2(searchHistory, twoLineViewCount, zflowLayout)
                }
            }
        })

    }

    /**
     * Text shown on a chip, produced by ZKStringUtil.strHide2 with 8 and a dot.
     */
    private fun getShowContent(content: String): String {
        return ZKStringUtil.strHide2(content, 8, ".")
    }


    interface OnclickListener {
        fun onHistoryItemClick(content: String)
    }


}
