/*
 * Builds the coupon center as two fixed pages and can also time a newbie task. initXView creates
 * both fragments, links each page's scroll to the header fade, wires the pager and tabs, opens the
 * page given by the "jumpToIndex" extra and observes the task check result. onResume starts the
 * task timer from the "doTimerTask" extra, and onPause cancels it. Once the view model reports
 * success, the extra is removed, so later resumes start no timer.
 */
package com.zk.gamebox.home.ui.activity

import android.os.Bundle
import androidx.fragment.app.FragmentPagerAdapter
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bridge.CommonCallback
import com.dranerio.common.utils.ZKXToastUtils
import com.zk.gamebox.home.R
import com.zk.gamebox.home.ui.fragment.ZKCouponCenterFragment
import com.zk.gamebox.home.ui.viewmodel.ZKCouponCenterViewModel
import kotlinx.android.synthetic.main.activity_coupon_center.*
import java.util.Timer
import java.util.TimerTask

/**
 * 领券中心: one ZKCouponCenterFragment page per coupon type (单游券 "0", 全场券 "1"), the top background fading with
 * the page's scroll. A "doTimerTask" extra [taskId, type, seconds] (newbie task 21) reports the task done after that
 * many seconds on this screen, as ZKHomeWelfareFragment does for type 22.
 */
class ZKCouponCenterActivity : ZKXBaseActivity<ZKCouponCenterViewModel>() {

    private val fragments = arrayListOf<ZKCouponCenterFragment>()
    private var timerTask: Timer? = null

    override fun layoutId(): Int = R.layout.activity_coupon_center

    override fun initXView() {
        initHeaderView("领券中心")
        for (type in arrayOf("0", "1")) {
            fragments.add(ZKCouponCenterFragment.newInstance(type).apply {
                // Alpha falls linearly with scroll: scrollY 75 gives 0.5 and scrollY 150 gives 0.
                setOnScrollChangeListener(CommonCallback { scrollY -> this@ZKCouponCenterActivity.ivTopBg.alpha = 1 - scrollY / 150F })
            })
        }
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = fragments.size
            override fun getItem(position: Int) = fragments[position]
        }
        tabLayout.setViewPager(viewPager, arrayOf("单游券", "全场券"))
        // Without the extra, the first page (index 0) opens.
        viewPager.currentItem = intent.getIntExtra("jumpToIndex", 0)
        mViewModel.verificationResult.observe(this) {
            parseState(it, {
                ZKXToastUtils.normal("任务已完成").show()
                intent.removeExtra("doTimerTask")
            }, { error -> ZKXToastUtils.normal(error.message ?: "").show() })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onResume() {
        super.onResume()
        val task = intent.getSerializableExtra("doTimerTask") as ArrayList<*>?
        if (task != null && task[2] as Int? != 0 && task[1] as Int? == 21) {
            // Any type other than 21, or a zero time, starts no timer here.
            timerTask = Timer()
            // The report runs on the Timer's own thread, not the main thread, after seconds times
            // 1000 ms; 5 seconds gives 5000 ms.
            timerTask!!.schedule(object : TimerTask() {
                override fun run() {
                    mViewModel.verificationTask((task[0] as Number).toInt(), (task[1] as Number).toInt())
                }
            }, (task[2] as Number).toInt() * 1000L)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen cancels the pending report, so the whole time must pass in one
        // visible stretch. The next onResume starts the count over.
        timerTask?.cancel()
    }
}
