/*
 * Hosts the welfare centre's two pages in a ViewPager under a sliding tab bar. The top bar's
 * background alpha follows two sources: the VIP page's scroll, through alphaChangeListener, and
 * the swipe offset between the first two pages. refreshStatusColor reads the shared currentAlpha
 * to switch the status bar mode and the tab and text colours. onResume reapplies the colours and
 * jumps to the page the host activity asks for.
 */
package com.zk.gamebox.welfare.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.SlidingTabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.bridge.welfare.IWelfareCenterPageAction
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.show
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.ui.viewmodel.ZKWelfareCenterModel

/**
 * Describe: 福利中心
 */
@SensorsDataFragmentTitle(title = "福利中心")
class ZKWelfareCenterFragment : ZKBaseVmFragment<ZKWelfareCenterModel>() {
    private var currentAlpha = 0f
    /**
     * Held as a field because the pager listener reads its currentAlpha and listener() installs
     * its alphaChangeListener.
     */
    private var mZKWelfareCenterVipFragment = ZKWelfareCenterVipFragment()
    private val fragments = ArrayList<ZKBaseVmFragment<*>>()
    override fun layoutId() = R.layout.frgament_welfare_center

    override fun initData(savedInstanceState: Bundle?) {
        // 初始化视图
        initView()
        //事件监听
        listener()
    }

    private fun initView() {
        currentAlpha = 0f
        // The top padding equals the status bar height, so the bar's content sits below the status
        // bar.
        findViewById<LinearLayout>(R.id.liTopLayout).setPadding(
            ZKDpUtil.dp2px(16),
            ZKStatusBarUtil.getStatusBarHeight(context),
            ZKDpUtil.dp2px(16),
            0
        )

        // Clearing first keeps a repeated initView from adding duplicate pages; the list order
        // must match the tab titles below.
        fragments.clear()
        fragments.add(mZKWelfareCenterVipFragment)
        fragments.add(ZKWelfareCenterInvitationFragment())
        // The adapter is set only once, and getItem returns the same instances held in fragments.
        if (findViewById<ViewPager>(R.id.viewPager).adapter == null) {
            findViewById<ViewPager>(R.id.viewPager).adapter =
                object : FragmentPagerAdapter(childFragmentManager) {
                    override fun getCount(): Int {
                        return fragments.size
                    }

                    override fun getItem(position: Int): Fragment {
                        return fragments[position]
                    }
                }
        }
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(
            findViewById(R.id.viewPager),
            arrayOf("会员福利", "邀请有礼")
        )
        //购买记录查看
        findViewById<TextView>(R.id.tvBuyRecord).setOnClickListener { view ->
            //判断登陆状态
            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                ARouter.getInstance().build("/welfare/vipBuyRecord").navigation()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    private fun listener() {
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                ZKLog.d(" onPageScrolled -----------------$position $positionOffset $positionOffsetPixels--${positionOffset > 1}")

                // Alpha is updated only for offsets between pages 0 and 1 and takes the larger of
                // the VIP page's alpha and the offset. For example, with a VIP alpha of 0.2 and an
                // offset of 0.7, the alpha is 0.7, so the bar becomes opaque while swiping toward
                // the second page.
                if (position == 0) {
                    currentAlpha =
                        if (mZKWelfareCenterVipFragment.currentAlpha > positionOffset) mZKWelfareCenterVipFragment.currentAlpha else positionOffset
                    findViewById<View>(R.id.viTopBg).alpha = currentAlpha
                }
                refreshStatusColor()
            }

            override fun onPageSelected(position: Int) {
                // The purchase-record entry is visible only on the first page.
                findViewById<View>(R.id.tvBuyRecord).show(position == 0)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // Scrolling the VIP page sets the shared alpha directly, and the colours follow.
        mZKWelfareCenterVipFragment.alphaChangeListener = {
            currentAlpha = it
            findViewById<View>(R.id.viTopBg).alpha = it
            refreshStatusColor()
        }
    }

    private fun refreshStatusColor() {
        ZKLog.d(" refreshStatusColor -----------------${findViewById<View>(R.id.viTopBg).alpha}")
        // With no context, for example after detach, nothing changes.
        context?.let { context ->
            if (currentAlpha <= 0.5f) {
                activity?.let {
                    ZKStatusBarUtil.setLightMode(it)
                }
                findViewById<SlidingTabLayout>(R.id.tabLayout).run {
                    setIndicatorColor(ContextCompat.getColor(context, R.color.white))
                    setTextSelectColor(ContextCompat.getColor(context, R.color.white))
                    setTextUnselectColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_80ffffff
                        )
                    )
                }
                findViewById<TextView>(R.id.tvBuyRecord).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            } else {
                activity?.let {
                    ZKStatusBarUtil.setDarkMode(it)
                }
                findViewById<SlidingTabLayout>(R.id.tabLayout).run {
                    setIndicatorColor(ContextCompat.getColor(context, R.color.base_color_333333))
                    setTextSelectColor(
                        ContextCompat.getColor(
                            context,
                            R.color.base_color_333333
                        )
                    )
                    setTextUnselectColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_80121212
                        )
                    )
                }
                findViewById<TextView>(R.id.tvBuyRecord).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.base_color_333333
                    )
                )
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Colours are reapplied on resume because the status bar mode is an activity-wide setting.
        refreshStatusColor()
        checkPageAction()
    }

    private fun checkPageAction() {
        //检查跳转过来的时候页面
        (activity as? IWelfareCenterPageAction)?.let {
            val needShowFragmentIndex = it.getWelfareCenterNeedShowFragmentIndex()
            // -1 means the activity requests no page, so the current page stays.
            if (needShowFragmentIndex == -1) {
                return
            }
            findViewById<ViewPager>(R.id.viewPager)?.currentItem = needShowFragmentIndex
        }
    }
}
