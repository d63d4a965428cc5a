/*
 * Shows a task centre with two tabbed pages, each a ZKTaskCenterFragment in a ViewPager. initXView
 * sets up the header, then the pager, then the event listener. Each page reports its scroll
 * offset, and that offset fades the header background image. Selecting a tab refreshes its page. A
 * ZKMinePageEvent carrying updateMyTaskList switches to the second tab and asks that page to
 * reload its list.
 */
package com.zk.gamebox.my.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKMinePageEvent
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R
import com.zk.gamebox.my.ui.fragment.ZKTaskCenterFragment
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import kotlinx.android.synthetic.main.activity_tast_center.*

class ZKTaskCenterActivity : ZKXBaseActivity<ZKMineViewModel>() {

    // The list index equals the pager position and the tab-title order. The tab listener and the
    // event observer both read from it.
    private val fragments = ArrayList<ZKBaseVmFragment<*>>()

    override fun layoutId(): Int {
        return R.layout.activity_tast_center
    }

    override fun initXView() {
        initHeaderView()
        initViewPager()
        addListener()
    }

    private fun initHeaderView() {
        tvHeaderCenter.text = "任务中心"
        setTitle("任务中心")
        // The status bar is made transparent with dark icons, and llRoot1 gets top padding so
        // content stays clear of the bar.
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setLightMode(this)
        ZKStatusBarUtil.setPaddingTop(this, llRoot1)
        ivHeaderLeft.setOnClickListener {
            finish()
        }
    }

    private fun initViewPager() {
        // The repeat index is passed to each fragment, so the count must match the two tab titles.
        // After a restore, the pager's own fragment is kept and gets the listener again.
        repeat(2) {
            val listener = object : ZKTaskCenterFragment.OnScrollChangeListener {
                override fun scrollY(scrollY: Int) {
                    // The background fades as the page scrolls. At scrollY 75 the alpha is 0.5,
                    // and at 150 it reaches 0.
                    val alpha = scrollY / 150f //改这个值，是背景出现的范围
                    ivBg1.alpha = (1 - alpha)
                }

            }
            fragments.add(
                (supportFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:$it") as? ZKTaskCenterFragment)
                    ?.apply { onScrollChangeListener = listener } ?: ZKTaskCenterFragment(it, listener)
            )
        }

        // The adapter is set only once, so an existing adapter keeps serving the fragments it
        // holds.
        if (viewPager.adapter == null) {
            viewPager.adapter = object :
                FragmentPagerAdapter(supportFragmentManager) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position] as Fragment
                }
            }
        }

        tabLayout.setViewPager(viewPager, mutableListOf("热门任务", "我的任务").toTypedArray())

        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Each tab selection refreshes that page's data.
                fragments[position].onRefresh()
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    private fun addListener() {
        LiveEventBus.get<ZKMinePageEvent>(ZKMinePageEvent::class.java).observe(this) {
            if (ZKConstant.UserAction.updateMyTaskList == it?.action) {
                ZKLog.d(TAGBase + "   fragments  " + fragments.size)
                if (fragments.size < 1){
                    return@observe
                }
                // The pager moves to the second tab before that page is asked for its list.
                tabLayout.currentTab = 1
                (fragments[1] as ZKTaskCenterFragment?)?.getMyTaskList(1)
            }
        }
    }


}
