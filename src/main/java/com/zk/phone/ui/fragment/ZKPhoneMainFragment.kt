/*
 * Shows the cloud phone home screen: a banner carousel on top and a pager with one page per cloud
 * phone plus a trailing page that carries no phone. request() shows the status view and fetches
 * banners and the phone list; a non-empty phone list then triggers a screen-info request, and only
 * that result merges screen URLs into phonePageList and rebuilds the pager. Event bus messages and
 * a received reward re-run all or part of this chain. On each resume a logged-in user is checked
 * for a system reward, which leads through a phone selection dialog and a confirm dialog to the
 * receive request. The screen-info handler reads phonePageList, so that list must be replaced
 * before the screen-info request is sent.
 */
package com.zk.phone.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.bridge.home.IHomePageAction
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
import com.zk.phone.ui.viewmodel.ZKPhoneCommonViewModel
import com.zk.phone.ui.viewmodel.ZKPhoneMainViewModel
import kotlinx.android.synthetic.main.frgament_phone_main.*

/**
 * 云手机首页主Fragment
 */
@SensorsDataFragmentTitle(title = "云手机")
class ZKPhoneMainFragment : ZKBaseVmFragment<ZKPhoneMainViewModel>() {

    companion object {
        const val TAG = "ZKPhoneMainFragment"
    }

    // Assigned in initBanner by casting the layout's banner view, so it must be set up before any
    // banner data is observed.
    private lateinit var bannerViewPager: BannerViewPager<ZKPhoneBannerBean>
    private lateinit var zkPhonePageAdapter: ZKPhonePageAdapter
    // Built directly rather than obtained from a ViewModelProvider; its live data is observed with
    // viewLifecycleOwner in initPhoneData.
    private val phoneCommonViewModel = ZKPhoneCommonViewModel()
    // Holds the latest non-empty phone list. The screen-info handler writes screen URLs into its
    // beans, and the reward flow offers it as the choice of phones.
    var phonePageList = mutableListOf<ZKPhonePageBean>()

    override fun initData(savedInstanceState: Bundle?) {
        // Views, adapter and listeners must exist before any observer below fires, so initView
        // runs first.
        initView()
        initPhoneData()
    }


    private fun initPhoneData() {
        // The requests start before the observers are added; LiveData keeps its latest value and
        // delivers it once an observer attaches.
        request()
        mViewModel.bannerListData.observe(viewLifecycleOwner) { result ->
            parseState(
                resultState = result,
                onError = {
                    errorCallBack()
                }
            ) { data ->
                bannerViewPager.create(data)
            }
        }

        phoneCommonViewModel.phoneListData.observe(viewLifecycleOwner) { result ->
            parseState(
                resultState = result,
                onError = {
                    errorCallBack()
                }
            ) { data ->
                if (data.isNotEmpty()) {
                    // The pager is not updated here; loading stays visible until the screen info
                    // for these pad codes arrives.
                    phonePageList = data.toMutableList()
                    phoneCommonViewModel.getCloudPhoneScreenInfo(data.map { it.padCode })
                } else {
                    //列表为空
                    phonePageList.clear()
                    hideLoading()
                    // With no phones the pager shows only the empty page, and no screen-info
                    // request is made.
                    val list: MutableList<Fragment> = mutableListOf(ZKPhonePageFragment.newInstance())
                    zkPhonePageAdapter.setData(list)
                    indicatorView.notifyDataChanged()
                }
            }
        }
        phoneCommonViewModel.screenTaskData.observe(viewLifecycleOwner) { result ->
            parseState(
                resultState = result,
                onError = {
                    errorCallBack()
                }
            ) { data ->
                val list = mutableListOf<Fragment>()
                // For each phone, every screen entry with the same padCode is copied in, so the
                // last match wins and a phone with no match keeps its old screenUrl. Three phones
                // give four pages.
                for (i in phonePageList.indices) {
                    val phoneBean = phonePageList[i]
                    for (j in data.indices) {
                        val url = data[j]
                        if (url.padCode == phoneBean.padCode) {
                            phoneBean.screenUrl = url.url
                        }
                    }
                    list.add(ZKPhonePageFragment.newInstance(phoneBean))
                }
                // The page without a phone bean is always added last, after every phone page.
                list.add(ZKPhonePageFragment.newInstance())
                zkPhonePageAdapter.setData(list)
                indicatorView.notifyDataChanged()
                hideLoading()
            }
        }

        // Any reward with a non-empty id and a non-zero number starts the claim flow; other
        // rewards are ignored.
        mViewModel.getSystemReward.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResultState.Loading -> {
                    //请求进度
                    //开始请求的时候弹出loading
                    showDialog(result.loadingMessage)
                }

                is HttpResultState.Success -> {
                    //关闭弹窗
                    dismissDialog()
                    if (result.data != null) {
                        val data = result.data
                        if (!TextUtils.isEmpty(data.id) && data.number != 0) {
                            // A known phone list is offered directly; otherwise the selectable
                            // list is fetched first.
                            if (phonePageList.isNotEmpty()) {
                                showPhoneSelectDialog(phonePageList, data)
                            } else {
                                getSelectPhone(data)
                            }
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                }
            }

        }
    }

    private fun request() {
        // errorCallBack switches this same view to its error state, and hideLoading hides it.
        statusView.show(1)
        requestBannerList()
        requestPhoneList()
    }

    private fun requestBannerList() {
        mViewModel.getBannerList()
    }

    private fun requestPhoneList() {
        phoneCommonViewModel.getPhoneList()
    }

    private fun errorCallBack() {
        statusView.setStatusType(3)
    }

    private fun hideLoading() {
        // Hides both this fragment's status view and the host activity's loading indicator, if the
        // host implements IHomePageAction.
        statusView.hide()
        actHideLoading()
    }

    private fun initView() {
        initBanner()
        initPager()
        initListener()
    }


    private fun initListener() {
        //支付成功刷新
        LiveEventBus.get(ZKPayStatusEvent::class.java).observe(viewLifecycleOwner) {
            // A payment reloads banners and phones, while the events below reload only the phone
            // list.
            if (phonePager.adapter != null) {
                request()
            }
        }
        //云手机列表切换
        LiveEventBus.get(ZKPhoneEvent::class.java).observe(viewLifecycleOwner) {
            if (phonePager.adapter != null) {
                requestPhoneList()
            }
        }
        //云手机到期
        LiveEventBus.get(ZKCloudPhoneInvalidEvent::class.java).observe(viewLifecycleOwner) {
            // Only expiry types 2 and 3 and login action 1 cause a reload.
            if (phonePager.adapter != null && (it.type == 2 || it.type == 3)) {
                requestPhoneList()
            }
        }
        //登录
        LiveEventBus.get(ZKLoginEvent::class.java).observe(viewLifecycleOwner) {
            if (phonePager.adapter != null && it.action == 1) {
                requestPhoneList()
            }
        }

        statusView.setReLoadClickListener {
            request()
        }
        ivRule.setOnClickListener {
            requestCloudPhoneRule()
        }

        // Observed with the fragment itself as owner, unlike the data observers in initPhoneData,
        // which use viewLifecycleOwner.
        mViewModel.getVipRule.observe(this, {
            parseState(
                resultState = it,
                onError = { err ->
                    ZKXToastUtils.show(err.errorMsg)
                }
            ) { data ->
                ZKLog.d(ZKXBaseActivity.TAGBase + data)
                //跳转web页
                ARouter.getInstance()
                    .build("/Mine/webView")
                    .withString("title", data.title)
                    .withString("textHtml", data.content)
                    .navigation()
            }

        })
        mViewModel.receiveSystemReward.observe(this) { result ->
            when (result) {
                is HttpResultState.Loading -> {
                    //请求进度
                    showDialog()
                }

                is HttpResultState.Success -> {
                    //关闭弹窗
                    dismissDialog()
                    // After a reward is received everything is reloaded, so the pages show the
                    // updated phones.
                    request()
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    //请求异常
                    ZKXToastUtils.show(result.error.errorMsg)
                }
            }
        }
    }

    private fun initPager() {
        zkPhonePageAdapter = ZKPhonePageAdapter(this)
        // Keeps one page on each side of the current one alive in the pager.
        phonePager.offscreenPageLimit = 1
        phonePager.adapter = zkPhonePageAdapter
        //指示器
        indicatorView.setSliderWidth(ZKUtils.dip2px(context, 20f).toFloat())
        indicatorView.setSliderHeight(ZKUtils.dip2px(context, 4f).toFloat())
        indicatorView.setSliderGap(ZKUtils.dip2px(context, 10f).toFloat())
        indicatorView.setupWithViewPager(phonePager)
    }

    private fun initBanner() {
        // Unchecked cast; the banner adapter and click handler assume this item type.
        bannerViewPager = bannerView as BannerViewPager<ZKPhoneBannerBean>
        bannerViewPager.setIndicatorSliderGap(BannerUtils.dp2px(6f))
            .setScrollDuration(400)
            .setLifecycleRegistry(lifecycle)
            .setIndicatorGravity(0)
            .setOnPageClickListener { view, position ->
                val bannerInfo = bannerViewPager.data[position]
                // Unavailable banners ignore clicks instead of opening the web page.
                if (!bannerInfo.isAvailable) {
                    return@setOnPageClickListener
                }
                //跳转 webView
                ARouter.getInstance().build("/Mine/webView")
                    .withString("title", "")
                    .withString("url", bannerInfo.jumpUrl.toString())
                    .withBoolean("showWebViewTitle", true)
                    .navigation()
            }
            .setPageStyle(8, 0.85f)
            .setPageMargin(ZKDpUtil.dp2px(12))
            .setRevealWidth(ZKDpUtil.dp2px(26))
            .setIndicatorVisibility(View.GONE)
            .setAdapter(ZKBannerAdapter())

    }

    /**
     * 查看云手机规则
     */
    private fun requestCloudPhoneRule() {
        mViewModel.getCloudPhoneRule()
    }

    //获取系统云手机可选列表
    private fun getSelectPhone(receiveReward: ZKSystemRewardBean) {
        // Removing earlier observers stops repeated calls from stacking handlers, each holding an
        // older reward; only the handler for this call's reward remains.
        mViewModel.selectPhoneListData.removeObservers(this)
        mViewModel.selectPhoneListData.observe(this) { result ->
            when (result) {
                is HttpResultState.Loading -> {
                    //请求进度
                    //开始请求的时候弹出loading
                    showDialog(result.loadingMessage)
                }

                is HttpResultState.Success -> {
                    //关闭弹窗
                    dismissDialog()
                    if (result.data != null) {
                        val data = result.data
                        showPhoneSelectDialog(data, receiveReward)
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                }
            }

        }
        // Fetched after the observer is attached, so the loading state is shown.
        mViewModel.getSelectPhoneList()
    }

    private fun showPhoneSelectDialog(
        data: List<ZKPhonePageBean>,
        receiveReward: ZKSystemRewardBean
    ) {
        // With no phone the reward is claimed with a null padCode; with exactly one phone it goes
        // to that phone without a choice; with two or more the user picks, and the first is
        // preselected.
        if (data.isEmpty()) {
            showReceiveDialog(null, receiveReward)
            return
        } else if (data.size == 1) {
            showReceiveDialog(data[0].padCode, receiveReward)
            return
        }
        data.forEachIndexed { index, bean ->
            bean.select = index == 0
        }
        // The pick is ignored if the returned bean or its padCode is null.
        ZKDialogUtils.showPhoneSelect(context, data) { v, bean ->
            bean?.padCode?.let {
                showReceiveDialog(it, receiveReward)
            }
        }
    }

    private fun showReceiveDialog(padCode: String?, receiveReward: ZKSystemRewardBean) {
        // The receive request is sent only when the user confirms this dialog; a successful
        // receive triggers a full reload in initListener.
        ZKDialogUtils.showPhoneReceiveSuccessDialog(
            context,
            "您的${receiveReward.number}天云手机时长奖励已到账，请注意查收！"
        ) {
            mViewModel.receiveSystemReward(
                padCode,
                receiveReward.id,
                receiveReward.number,
                receiveReward.assort
            )
        }
    }

    private fun actShowLoading() {
        val act = activity
        if (act is IHomePageAction) {
            (act as IHomePageAction).showLoading()
        }
    }

    private fun actHideLoading() {
        val act = activity
        if (act is IHomePageAction) {
            (act as IHomePageAction).hideLoading()
        }
    }

    override fun layoutId() = R.layout.frgament_phone_main


    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a reward found while logged in is offered each time the
        // screen returns to the front.
        if (ZKUserInfoBean.isLogin())
            mViewModel.getSystemReward()
    }

    override fun getStatusMode(): Int {
        return 1
    }
}
