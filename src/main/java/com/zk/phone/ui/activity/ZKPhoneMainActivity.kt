/*
 * Shows a banner carousel and a pager of cloud-phone pages, and hands out system rewards to a
 * chosen phone. sendRequest loads welfare tips, banners and the phone list. A non-empty phone list
 * is kept in phonePageList and triggers a screen-info request by padCode. Only that second result
 * rebuilds the pager, with one fragment per phone plus a trailing blank one. onResume checks for a
 * reward, which goes through phone selection and a receive dialog, and a successful receipt calls
 * sendRequest again.
 */
package com.zk.phone.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.event.ZKCloudPhoneInvalidEvent
import com.dranerio.common.event.ZKLoginEvent
import com.dranerio.common.event.ZKPayStatusEvent
import com.dranerio.common.event.ZKPhoneEvent
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.log.ZKLog
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.utils.BannerUtils
import com.zk.phone.R
import com.zk.phone.bean.ZKPhoneBannerBean
import com.zk.phone.bean.ZKSystemRewardBean
import com.zk.phone.ui.adapter.ZKBannerAdapter
import com.zk.phone.ui.adapter.ZKPhonePageAdapter
import com.zk.phone.ui.fragment.ZKPhonePageFragment
import com.zk.phone.ui.viewmodel.ZKPhoneCommonViewModel
import com.zk.phone.ui.viewmodel.ZKPhoneMainViewModel
import kotlinx.android.synthetic.main.activity_phone_main.*

class ZKPhoneMainActivity : ZKXBaseActivity<ZKPhoneMainViewModel>() {
    companion object {
        const val TAG = "ZKPhoneMainActivity"
    }

    // Built directly instead of through mViewModel. It supplies phoneListData and screenTaskData,
    // which initPhoneData observes.
    private val phoneCommonViewModel = ZKPhoneCommonViewModel()
    private lateinit var zkPhonePageAdapter: ZKPhonePageAdapter
    private lateinit var bannerViewPager: BannerViewPager<ZKPhoneBannerBean>
    // Replaced by a copy of each non-empty phone list and cleared on an empty one. The screen-info
    // handler writes screenUrl into these beans, and the reward flow offers them for selection.
    var phonePageList = mutableListOf<ZKPhonePageBean>()

    fun getStatusMode() = 1

    override fun layoutId() = R.layout.activity_phone_main
    // initView must come first because it assigns the lateinit bannerViewPager and
    // zkPhonePageAdapter that the observers registered next dereference.
    override fun initXView() {
        initView()
        initPhoneData()
    }

    private fun initPhoneData() {
        // Every observeStatus call here passes four lambdas in the same order: one that dismisses
        // the dialog, then success with the result, then error, then loading with a message shown
        // in a dialog.
        mViewModel.bannerListData.observeStatus(
            {
                dismissDialog()
            }, { result ->
                bannerViewPager.create(result as MutableList<ZKPhoneBannerBean>?)
            }, { err ->
                errorCallBack()
            }, { msg ->
                showDialog(msg)
            }
        )
        // Only failures matter for the welfare tips: the error message is toasted and a success is
        // ignored.
        mViewModel.welFareErrorTips.observeStatus(
            {
                dismissDialog()
            }, { result ->
            }, { err ->
                ZKXToastUtils.show(err.errorMsg)
            }, { msg ->
                showDialog(msg)
            }
        )
        phoneCommonViewModel.phoneListData.observeStatus(
            {
                dismissDialog()
            }, { result ->
                if (result != null) {
                    // A non-empty list does not touch the pager yet. It waits for screen info so
                    // each page can carry its screenUrl.
                    if (result.isNotEmpty()) {
                        phonePageList = result.toMutableList()
                        // padCodes keep the list order, so three phones produce one request with
                        // three codes.
                        val padCodeList = result.map { it.padCode }
                        phoneCommonViewModel.getCloudPhoneScreenInfo(padCodeList)
                    } else {
                        // With no phones, the pager holds a single blank fragment built without a
                        // bean, and loading is hidden here because no screen request follows.
                        phonePageList.clear()
                        hideLoading()
                        val mFragments: MutableList<Fragment> = ArrayList()
                        mFragments.add(ZKPhonePageFragment.newInstance())
                        zkPhonePageAdapter.setData(mFragments)
                        indicatorView.notifyDataChanged()
                    }
                }
            }, { err ->
                errorCallBack()
            }, { msg ->
                showDialog(msg)
            }
        )
        phoneCommonViewModel.screenTaskData.observeStatus(
            {
                dismissDialog()
            }, { result ->
                if (result != null) {
                    val mFragments: MutableList<Fragment> = ArrayList()
                    // For each page, every screen task with a matching padCode sets screenUrl, so
                    // the last match wins. A page with no match keeps whatever screenUrl it
                    // already had.
                    phonePageList.forEach { pageBean ->
                        result.forEach { bean ->
                            if (bean.padCode == pageBean.padCode)
                                pageBean.screenUrl = bean.url
                        }
                        mFragments.add(ZKPhonePageFragment.newInstance(pageBean))
                    }
                    // The blank fragment always goes last, so three phones give four pages.
                    mFragments.add(ZKPhonePageFragment.newInstance())
                    zkPhonePageAdapter.setData(mFragments)
                    indicatorView.notifyDataChanged()
                    hideLoading()
                }
            }, { err ->
                errorCallBack()
            }, { msg ->
                showDialog(msg)
            }
        )

        mViewModel.getSystemReward.observeStatus(
            {
                dismissDialog()
            }, { result ->
                if (result == null) return@observeStatus
                // A reward is ignored when it is null, has an empty id or has a zero number.
                if (TextUtils.isEmpty(result.id)) return@observeStatus
                if (result.number == 0) return@observeStatus
                // If phones are already loaded they are offered directly; otherwise the selectable
                // phones are fetched first.
                if (phonePageList.isNotEmpty()) {
                    showPhoneSelectDialog(phonePageList, result)
                } else {
                    getSelectPhone(result)
                }
            }, { err ->
            }, { msg ->
                showDialog(msg)
            }
        )
    }

    fun errorCallBack() {
        // The same status type is shown for failures of the banner, phone-list and screen-info
        // requests.
        statusView.setStatusType(3)
    }

    private fun initView() {
        initHeaderView("云手机")
        initBanner()
        initPager()
        initListener()
    }

    private fun initListener() {
        // A pay-status event reloads everything through sendRequest, while the other events below
        // reload only the phone list. Events that arrive before initPager has set the adapter are
        // dropped.
        LiveEventBus.get(ZKPayStatusEvent::class.java).observe(this
        ) { event ->
            //说明走了viewPager刷新逻辑
            if (phonePager.adapter != null) {
                sendRequest()
            }
        }
        LiveEventBus.get(ZKPhoneEvent::class.java)
            .observe(this) { event ->
                //说明走了viewPager刷新逻辑
                if (phonePager.adapter != null) {
                    requestPhoneList()
                }
            }
        LiveEventBus.get(ZKCloudPhoneInvalidEvent::class.java)
            .observe(this) { event ->
                if (phonePager.adapter != null && (event.type == 2 || event.type == 3)) {
                    requestPhoneList()
                }
            }
        LiveEventBus.get(ZKLoginEvent::class.java)
            .observe(this) { event ->
                if (phonePager.adapter != null && event.action == 1) {
                    requestPhoneList()
                }
            }
        ivRule.setOnClickListener {
            requestCloudPhoneRule()
        }
        // The rule result opens the web-view route with the rule's title and HTML content; a null
        // result does nothing.
        mViewModel.getVipRule.observeStatus(
            {
                dismissDialog()
            }, { result ->
                if (result == null) return@observeStatus
                ZKLog.d("$TAGBase$result")
                ARouter.getInstance()
                    .build("/Mine/webView")
                    .withString("title", result.title)
                    .withString("textHtml", result.content)
                    .navigation()
            }, { err ->
                ZKXToastUtils.show(err.errorMsg)
            }, { msg ->
                showDialog(msg)
            }
        )
        // This observer reads HttpResultState directly instead of using observeStatus. A
        // successful receipt calls sendRequest, which refreshes tips, banners and phones.
        mViewModel.receiveSystemReward.observe(this) { state ->
            when (state) {
                is HttpResultState.Loading -> showDialog()
                is HttpResultState.Success -> {
                    dismissDialog()
                    sendRequest()
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    ZKXToastUtils.show(state.error.errorMsg)
                }
            }
        }
    }

    private fun initPager() {
        zkPhonePageAdapter = ZKPhonePageAdapter(this)
        phonePager.offscreenPageLimit = 1 // 左右各预加载1页
        phonePager.adapter = zkPhonePageAdapter
        // Slider sizes are converted from dp to px. apply returns the indicator, so
        // setupWithViewPager is chained onto it.
        indicatorView.apply {
            sliderWidth = ZKUtils.dip2px(this@ZKPhoneMainActivity, 20f).toFloat()
            sliderHeight = ZKUtils.dip2px(this@ZKPhoneMainActivity, 4f).toFloat()
            sliderGap = ZKUtils.dip2px(this@ZKPhoneMainActivity, 10f).toFloat()
        }
            .setupWithViewPager(phonePager)

    }

    private fun initBanner() {
        bannerViewPager = findViewById(R.id.bannerView)
        bannerViewPager
            .setIndicatorSliderGap(BannerUtils.dp2px(6f))
            .setScrollDuration(400)
            .setLifecycleRegistry(lifecycle)
            .setIndicatorGravity(0)
            .setOnPageClickListener { clickView: View?, position: Int ->
                val bannerBean = bannerViewPager.data[position]
                if (!bannerBean.isAvailable) return@setOnPageClickListener
                ARouter.getInstance()
                    .build("/Mine/webView")
                    .withString("title", "")
                    .withString("url", bannerBean.jumpUrl.toString())
                    .withBoolean("showWebViewTitle", true)
                    .navigation()
            }
            .setPageStyle(8, 0.85f)
            .setPageMargin(ZKDpUtil.dp2px(12))
            .setRevealWidth(ZKDpUtil.dp2px(26))
            .setIndicatorVisibility(View.GONE)
            .setAdapter(ZKBannerAdapter())
    }

    override fun sendRequest() {
        // The status view is shown before three independent requests. hideLoading is reached later
        // only through the phone-list path.
        statusView.show(1)
        mViewModel.welFareErrorTips()
        requestBannerList()
        requestPhoneList()
    }

    private fun requestBannerList() {
        mViewModel.getBannerList()
    }

    private fun requestPhoneList() {
        phoneCommonViewModel.getPhoneList()
    }

    private fun requestCloudPhoneRule() {
        mViewModel.getCloudPhoneRule()
    }

    private fun getSelectPhone(bean: ZKSystemRewardBean) {
        // Old observers are removed before a new one is added, so repeated reward checks do not
        // stack observers and open several selection dialogs.
        mViewModel.selectPhoneListData.removeObservers(this)
        mViewModel.selectPhoneListData.observeStatus(
            {
                dismissDialog()
            }, { result ->
                showPhoneSelectDialog(result, bean)
            }, { err ->
            }, { msg ->
                showDialog(msg)
            }
        )
        mViewModel.getSelectPhoneList()
    }

    private fun hideLoading() {
        statusView.hide()
    }

    private fun showPhoneSelectDialog(pages: List<ZKPhonePageBean>?, bean: ZKSystemRewardBean) {
        // With no pages, the reward is received with a null padCode. With one page, that phone is
        // used without a dialog.
        if (pages.isNullOrEmpty()) {
            showReceiveDialog(null, bean)
        } else if (pages.size == 1) {
            showReceiveDialog(pages[0].padCode, bean)
        } else {
            // With several phones, only the first is preselected. A selection without a padCode
            // does nothing.
            pages.forEachIndexed { index, zkPhonePageBean -> zkPhonePageBean.select = index == 0 }
            ZKDialogUtils.showPhoneSelect(this, pages) { _, phoneBean ->
                phoneBean?.padCode?.let {
                    showReceiveDialog(it, bean)
                }
            }
        }
    }

    private fun showReceiveDialog(padCode: String?, bean: ZKSystemRewardBean) {
        // The message includes bean.number. Confirming the dialog sends the receive request with
        // padCode, id, number and assort.
        ZKDialogUtils.showPhoneReceiveSuccessDialog(
            this,
            "您的${bean.number}天云手机时长奖励已到账，请注意查收！"
        ) {
            mViewModel.receiveSystemReward(padCode,bean.id,bean.number,bean.assort)
        }
    }

    override fun onResume() {
        super.onResume()
        // The reward check runs on every resume, but only for a logged-in user.
        if (ZKUserInfoBean.isLogin()) {
            mViewModel.getSystemReward()
        }
    }
}
