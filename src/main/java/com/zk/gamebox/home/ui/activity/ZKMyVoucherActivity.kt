/*
 * Shows three voucher lists in a ViewPager under a tab strip and fades a top background image as a
 * list scrolls. initData makes the status bar transparent, wires the back button and calls
 * initView. initView builds or reuses the fragments, registers each one's scroll callback, and
 * only then installs the pager adapter over the fragments list.
 */
package com.zk.gamebox.home.ui.activity

import android.os.Bundle

import androidx.fragment.app.FragmentPagerAdapter

import com.flyco.tablayout.listener.OnTabSelectListener
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.bridge.CommonCallback
import com.dranerio.common.utils.ZKStatusBarUtil
import com.zk.gamebox.home.R
import com.zk.gamebox.home.ui.fragment.ZKMyVoucherFragment
import com.zk.gamebox.home.ui.viewmodel.ZKVoucherViewModel
import kotlinx.android.synthetic.main.activity_my_voucher.*

/**
 * 优惠券界面
 */
class ZKMyVoucherActivity : ZKBaseVmActivity<ZKVoucherViewModel>() {
    private val fragments = arrayListOf<ZKBaseVmFragment<*>>()

    override fun layoutId(): Int {
       return R.layout.activity_my_voucher
    }

    override fun initData(savedInstanceState: Bundle?) {
        ZKStatusBarUtil.setTransparentForWindow(this)
        this.ivHeaderLeft.setOnClickListener {
            this.finish()
        }

        this.initView()
    }

    private fun initView() {

        // Three fragments with indices 0, 1 and 2 (after a restore, the pager's own), in the same
        // order as the tab titles set in initViewPager.
        for (index in 0..2) {
            (supportFragmentManager.findFragmentByTag("android:switcher:${this.viewPager.id}:$index") as? ZKMyVoucherFragment
                ?: ZKMyVoucherFragment(index)).apply {
                // Scroll distance at which ivTopBg reaches alpha 0; scrollY 75 gives 1 - 75/150 =
                // 0.5.
                var totalScrollY = 150F
                this.setOnScrollChangeListener(object : CommonCallback<Int> {
                    override fun callback(scrollY: Int) {
                        // Dividing by a Float keeps the fraction instead of truncating to an
                        // integer.
                        var useAlpha = scrollY/totalScrollY
                        this@ZKMyVoucherActivity.ivTopBg.alpha = 1 - useAlpha
                    }
                })
            }.apply {
                // The list index equals the loop index, and getItem returns that entry for the
                // same page position.
                this@ZKMyVoucherActivity.fragments.add(this)
            }
        }
        this.initViewPager()
    }

    private fun initViewPager() {
        // An adapter is created only when the pager has none, so a pager that already has one
        // keeps it.
        if (this.viewPager.adapter == null) {
            this.viewPager.adapter = object :
                FragmentPagerAdapter(supportFragmentManager) {
                override fun getCount() = this@ZKMyVoucherActivity.fragments.size
                override fun getItem(position: Int) = this@ZKMyVoucherActivity.fragments[position]
            }
        }
        // Titles match pages by position, so tab 0 shows fragment 0, and so on through 2.
        this.tabLayout.setViewPager(this.viewPager, arrayOf("未使用", "已使用", "已过期"))
        this.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {
            }
        })

    }

}
