package com.zk.gamebox.home.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * Bottom tab bar of the home screen: its children are the tabs; a tap selects the tab and shows its page.
 */
class ZKTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var viewPager: ViewPager2? = null
    private var tabSelectedListener: ((Int) -> Boolean)? = null
    private var enabledTabs = true

    /** The selected tab; the selected child shows its selected state. */
    var curPosition = 0
        set(value) {
            field = value
            for (i in 0 until childCount) getChildAt(i).isSelected = i == value
        }

    fun setViewPager(pager: ViewPager2) {
        viewPager = pager
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener { select(i) }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                curPosition = position
            }
        })
    }

    /** The listener is told the tapped index first; returning true keeps the current tab. */
    fun setTabSelectedListener(listener: (Int) -> Boolean) {
        tabSelectedListener = listener
    }

    fun enable(enable: Boolean) {
        enabledTabs = enable
    }

    private fun select(index: Int) {
        if (!enabledTabs || tabSelectedListener?.invoke(index) == true) return
        curPosition = index
        viewPager?.setCurrentItem(index, false)
    }
}
