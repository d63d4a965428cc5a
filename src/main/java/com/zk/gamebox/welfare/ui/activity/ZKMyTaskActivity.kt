/*
 * Hosts three ZKMyTaskFragment pages, built with indices 0 to 2, in a ViewPager tied to a
 * three-title tab strip. initView must run before initViewPager because the adapter reads the
 * fragments list for its pages and count. The selected tab's title is shown bold at 16sp, and the
 * title of the tab left behind is reset to normal at 14sp. prePosition remembers which tab needs
 * resetting.
 */
package com.zk.gamebox.welfare.ui.activity

import android.graphics.Typeface
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.ui.fragment.ZKMyTaskFragment
import com.zk.gamebox.welfare.ui.viewmodel.ZKMyTaskModel
import kotlinx.android.synthetic.main.activity_my_task.*

/**
 * 福利 我的任务 界面
 */
class ZKMyTaskActivity : ZKXBaseActivity<ZKMyTaskModel>() {
    override fun layoutId(): Int {
        return R.layout.activity_my_task
    }


    override fun initXView() {
        initHeaderView("我的任务")
        initView()
        initViewPager()
    }

    // Filled once by initView, and the pager adapter serves its pages straight from this list.
    private val fragments = ArrayList<ZKBaseVmFragment<*>>()
    private fun initView() {
        // Each index i is passed to the fragment and lines up with the tab title at the same
        // position.
        for (i in 0..2) {
            val fragment = ZKMyTaskFragment(i)
            fragments.add(fragment)
        }
    }

    // Starts at 0 to match the tab that is styled bold before any page change.
    var prePosition = 0
    private fun initViewPager() {
        // An adapter is attached only if none is present yet.
        if (viewPager.adapter == null) {
            viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment = fragments[position]
                override fun getCount(): Int = fragments.size
            }
        }
        // With a limit of 2 and three pages, all pages stay alive next to whichever one is shown.
        viewPager.offscreenPageLimit = 2
        tabLayout.setViewPager(
            viewPager,
            arrayOf("已参与", "已完成", "已过期")
        )
        //设置默认字体为选中状态
        tabLayout.getTitleView(0).textSize = 16f
        tabLayout.getTitleView(0).typeface = Typeface.DEFAULT_BOLD

        //用于设置tab选中时字体样式
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Example: moving from page 0 to page 2 makes tab 2 bold at 16, resets tab 0 to normal
            // at 14, then stores 2 in prePosition.
            override fun onPageSelected(position: Int) {
                val currentTabView =
                    tabLayout.getTitleView(position)
                currentTabView.typeface = Typeface.DEFAULT_BOLD
                currentTabView.textSize = 16f
                val preTabView =
                    tabLayout.getTitleView(prePosition) as TextView
                preTabView.typeface = Typeface.DEFAULT
                preTabView.textSize = 14f
                // This update comes last, so the next selection resets the tab chosen now.
                prePosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}
