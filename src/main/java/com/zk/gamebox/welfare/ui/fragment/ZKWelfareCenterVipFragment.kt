/*
 * Drives the membership tab of the welfare center: a non-looping banner of membership cards, a
 * list of welfare items filtered by card level, and the dialogs for buying, renewing, upgrading
 * and claiming rewards. initData builds the views, attaches listeners and requests the card list;
 * the ViewModel LiveData observers in createObserver then fill the banner and list and react to
 * claim results. Most flows end in refreshData, which reloads both cards and welfare items so the
 * banner selection and the savings tag are rebuilt. The user's current card is cached in shared
 * preferences under a per-user key, and later error handling reads it back. Two companion flags
 * make the expiry and near-expiry dialogs show once until the next login.
 */
package com.zk.gamebox.welfare.ui.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.bean.ZKVipBean
import com.dranerio.common.bean.ZKVipEnum
import com.dranerio.common.bridge.home.IHomePageAction
import com.dranerio.common.bridge.welfare.IWelfareCenterPageAction
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKLoginEvent
import com.dranerio.common.event.ZKMinePageEvent
import com.dranerio.common.event.ZKPhoneEvent
import com.dranerio.common.event.ZKWelfareEvent
import com.dranerio.common.ui.fragment.ZKPayBottomDialogFragment
import com.dranerio.common.utils.ZKCommonRVDivider
import com.dranerio.common.utils.ZKDateFormatUtil
import com.dranerio.common.utils.ZKDateUtils
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKGsonUtils
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKSpUtil
import com.dranerio.common.utils.ZKSpannableStringUtils
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.show
import com.dranerio.common.widget.GradientAlphaLayout
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout
import com.dranerio.common.widget.roundview.RTextView
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.utils.BannerUtils
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ZKWelfareBean
import com.zk.gamebox.welfare.ui.adapter.ZKWelfareVipCardAdapter
import com.zk.gamebox.welfare.ui.adapter.itembinder.ZKWelfareVipBinder
import com.zk.gamebox.welfare.ui.viewmodel.ZKWelfareCenterModel
import java.math.BigDecimal

class ZKWelfareCenterVipFragment :
    ZKBaseVmFragment<ZKWelfareCenterModel>() {

    /**
     * Adapter for the banner cards; its buyListener is assigned in listener() and routes to the
     * upgrade confirmation or straight to goBuyVip.
     */
    var mZKWelfareVipCardAdapter: ZKWelfareVipCardAdapter = ZKWelfareVipCardAdapter()
    /**
     * One pay sheet instance is reused for every purchase, so goBuyVip replaces its error listener
     * before each show.
     */
    var mZKPayBottomDialogFragment: ZKPayBottomDialogFragment = ZKPayBottomDialogFragment()

    /**
     * Preference key for the cached current-membership bean, made by appending the logged-in uid
     * to a shared prefix so each account keeps its own cache; the login observer rebuilds it when
     * the account changes.
     */
    var cacheSpKey: String =
        ZKConstant.ZKSP.KEY_CURRENT_VIP_BEAN_CACHE + ZKUserInfoBean.getLoginBean()?.uid ?: ""

    override fun layoutId(): Int {
        return R.layout.frgament_welfare_center_vip
    }

    /**
     * The loading indicator shown here is hidden only by the card-list success or error callback,
     * so the first request must come after listener() has wired the views.
     */
    override fun initData(savedInstanceState: Bundle?) {
        actShowLoading()
        initView()
        listener()
        mViewModel.requestVipCardList()
    }

    private fun initView() {
        initVipBannerView()
        initWelfareListView()
    }

    override fun createObserver() {
        super.createObserver()
        // A successful card list feeds the banner first, because checkVipDate and checkPageAction
        // both read the banner's data to find and select cards.
        mViewModel.vipCardList.observe(viewLifecycleOwner) {
            it.parseState(
                onLoadingCallBack = { msg ->
                    showDialog(msg)
                },
                onSuccessCallBack = { vipDataList ->
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                    requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                        .create(vipDataList)
                    checkVipDate(vipDataList)
                    checkPageAction()
                    actHideLoading()
                },
                onErrorCallBack = { appException ->
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                    ZKXToastUtils.show(appException.errorMsg)
                    actHideLoading()
                }
            )
        }

        // After the list is filled, the savings tag is recomputed, because it sums the coupon
        // values held by the list adapter.
        mViewModel.vipWelfareList.observe(viewLifecycleOwner) {
            it.parseState(
                onLoadingCallBack = { msg ->
                    showDialog(msg)
                },
                onSuccessCallBack = { welfareList ->
                    requireView().findViewById<CommonRecyclerView>(R.id.recyclerView)
                        .setListData(welfareList)
                    showWelfareTotalCouponValue()
                },
                onErrorCallBack = { appException ->
                    requireView().findViewById<CommonRecyclerView>(R.id.recyclerView)
                        .setAppException(appException)
                }
            )
        }

        // After a reward is granted, a phone-page refresh is posted and both data sets are
        // reloaded so card and welfare statuses match the server.
        mViewModel.receiveWelfareResult.observe(viewLifecycleOwner) {
            it.parseState(
                onLoadingCallBack = { msg ->
                    showDialog(msg)
                },
                onSuccessCallBack = { result ->
                    LiveEventBus.get(ZKPhoneEvent::class.java)
                        .post(ZKPhoneEvent("action_page_refresh"))
                    ZKDialogUtils.showPhoneReceiveSuccessDialog(
                        context, "奖励时长已发放至您的云手机\n【${result.name}】"
                    ) {
                    }
                    refreshData()
                },
                onErrorCallBack = { appException ->
                    if (appException.errCode == 505155) {
                        // For error code 505155 the level is taken from the cached bean, or
                        // LevelNone when nothing is cached; showVipEndDialog then looks for a
                        // renewal card at that level.
                        val level = getCacheVipBean()?.memberLevel ?: ZKVipEnum.LevelNone.value
                        showVipEndDialog(level)
                        refreshData()
                    } else {
                        ZKXToastUtils.show(appException.errorMsg)
                    }
                }
            )
        }

        // parseState is called positionally here: loading, success, error, in the same order as
        // the named callbacks above.
        mViewModel.receiveCouponData.observe(viewLifecycleOwner) {
            it.parseState(
                {
                    showDialog(it)
                },
                {
                    // Only the welfare list is reloaded after a coupon claim, since the card list
                    // is unaffected.
                    ZKDialogUtils.showCouponReceiveSuccessDialog(context, it.code)
                    mViewModel.requestWelfareList()
                },
                { appException ->
                    if (605005 == appException.errCode || 605006 == appException.errCode || 605007 == appException.errCode) {

                        // Maps the three error codes to levels 1, 2 and 3, so 605006 is compared
                        // as level 2 below.
                        val vipLevel = when (appException.errCode) {
                            605005 -> 1
                            605006 -> 2
                            else -> 3
                        }

                        val level = getCacheVipBean()?.memberLevel ?: ZKVipEnum.LevelNone.value
                        // If the cached level equals the required level, the membership counts as
                        // lapsed: data is refreshed and the renewal dialog opens. Otherwise the
                        // user is told the minimum level and can jump to that card.
                        if (level == vipLevel) {
                            refreshData()
                            showVipEndDialog(level)
                        } else {
                            showLevelRemindDialog(vipLevel)
                        }

                    } else {
                        // Code 605004 reloads the list before the toast so item states are
                        // current; other codes only show the message.
                        if (605004 == appException.errCode) {
                            mViewModel.requestWelfareList()
                        }
                        ZKXToastUtils.show(appException.errorMsg)
                    }
                }
            )
        }

        // Both companion flags are reset on login so a newly signed-in account can see its own
        // expiry reminders once.
        LiveEventBus.get(ZKLoginEvent::class.java).observe(viewLifecycleOwner) {
            cacheSpKey =
                ZKConstant.ZKSP.KEY_CURRENT_VIP_BEAN_CACHE + ZKUserInfoBean.getLoginBean()?.uid ?: ""
            isShowVipEndTime = true
            isShowVipNearEndTime = true
            refreshData()
        }

        // Other screens can post this action to make the tab reload.
        LiveEventBus.get(ZKWelfareEvent::class.java).observe(viewLifecycleOwner) {
            if (it.action == "action_page_refresh") {
                refreshData()
            }
        }
    }

    private fun listener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
            .setOnRefreshListener {
                refreshData()
            }

        // User swiping is disabled on the banner, so these callbacks fire only when the code calls
        // setCurrentItem.
        requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Scroll progress is forwarded so the background layer can follow the banner
                // position.
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float, positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    requireView().findViewById<GradientAlphaLayout>(R.id.gradientImageView)
                        .onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    requireView().findViewById<GradientAlphaLayout>(R.id.gradientImageView)
                        .onPageScrollStateChanged(state)
                }

                // Each card selection recomputes the savings tag for that card's level and rebinds
                // the phone-reward button to that card's welfare entry.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    requireView().findViewById<GradientAlphaLayout>(R.id.gradientImageView)
                        .onPageSelected(position)
                    val vipBean = requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                        .data[position]
                    showWelfareTotalCouponValue()
                    val welfareBean = vipBean.welfare
                    // Cards without a welfare entry hide the tag and remove any click handler left
                    // by an earlier card.
                    if (welfareBean == null) {
                        requireView().findViewById<View>(R.id.tvPhoneReceiveTag)
                            .show(false)
                        requireView().findViewById<TextView>(R.id.tvPhoneReceive)
                            .setOnClickListener(null)
                    } else {
                        requireView().findViewById<RTextView>(R.id.tvPhoneReceiveTag)
                            .text = welfareBean.durationTag.toString()

                        requireView().findViewById<View>(R.id.tvPhoneReceiveTag)
                            .show(welfareBean.isDisplay == 1)

                        requireView().findViewById<TextView>(R.id.tvPhoneReceive)
                            .setOnClickListener {
                                // Taps are ignored while isDisplay is 0. Status 1 starts the
                                // phone-selection claim; any other status offers the purchase
                                // dialog instead.
                                if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                                    if (vipBean.welfare.isDisplay == 0) {
                                        return@setOnClickListener
                                    }
                                    if (vipBean.welfare.status == 1) {
                                        getPhoneList(vipBean.welfare.id, vipBean.welfare.subType)
                                    } else {
                                        showBuyVipDialog(vipBean)
                                    }
                                }
                            }
                    }

                }

            })


        // Maps scroll offset to an alpha from 0 to 1 over the first 280dp. If 280dp is 840px,
        // scrollY 420 gives 0.5, and anything at or past 840 gives 1. The value is kept in
        // currentAlpha and passed to alphaChangeListener.
        requireView().findViewById<NestedScrollView>(R.id.scrollView)
            .setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                currentAlpha = when {
                    scrollY <= 0 -> 0f
                    scrollY in 1 until ZKDpUtil.dp2px(280) -> scrollY / ZKDpUtil.dp2px(280).toFloat()
                    else -> 1f
                }
                alphaChangeListener?.invoke(currentAlpha)
            })
        // Upgrade orders first show a confirmation built by getUpgradeStr, whose title, confirm
        // label and body fill the dialog. Other order types open the pay sheet at once.
        mZKWelfareVipCardAdapter.buyListener = {
            if (it.type == ZKVipEnum.OrderVipUpgrade.value) {
                val upgradeStr = getUpgradeStr(it)
                ZKDialogUtils.showCommonDialog(context,
                    upgradeStr.first,
                    upgradeStr.third,
                    -1,
                    "否",
                    -1,
                    upgradeStr.second,
                    getColor(com.dranerio.common.R.color.color_f95231),
                    true,
                    false,
                    callback = { confirm ->
                        if (confirm) {
                            goBuyVip(it)
                        }
                    })
            } else {
                goBuyVip(it)
            }
        }
    }

    /**
     * Sets up a plain vertical list with no pull-to-refresh or paging; refreshing comes from the
     * outer SmartRefreshLayout.
     */
    private fun initWelfareListView() {

        val zkCommonRVDivider = ZKCommonRVDivider(
            context,
            RecyclerView.VERTICAL, ZKDpUtil.dp2px(4.0f), getColor(R.color.white)
        )

        requireView().findViewById<CommonRecyclerView>(R.id.recyclerView)
            .setLayoutManager(LinearLayoutManager(context))
        val mBinderAdapter = BaseBinderAdapter().apply {
            this.addItemBinder(ZKWelfareBean::class.java, ZKWelfareVipBinder().apply {
                // Claims require login. Status 0 explains the minimum level needed. Status 1 with
                // subType 2 claims through phone selection, and with subType 3 claims a game
                // coupon. Other values do nothing.
                receiveListener = {
                    if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                        when (it.status) {
                            0 -> {
                                showLevelRemindDialog(it.memberCondition)
                            }

                            1 -> {
                                when (it.subType) {
                                    2 -> {
                                        getPhoneList(it.id, it.subType)
                                    }
                                    3 -> {
                                        mViewModel.receiveGameCoupon(it.id)
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
        requireView().findViewById<CommonRecyclerView>(R.id.recyclerView)
            .setItemDecoration(zkCommonRVDivider)
        requireView().findViewById<CommonRecyclerView>(R.id.recyclerView).setAdapter(mBinderAdapter)
        requireView().findViewById<CommonRecyclerView>(R.id.recyclerView).setRefreshEnable(false)
        requireView().findViewById<CommonRecyclerView>(R.id.recyclerView).setLoadMoreEnable(false)
    }

    /**
     * The banner neither loops nor autoplays and hides its indicator, so it acts as a card picker
     * driven by setCurrentItem.
     */
    private fun initVipBannerView() {
        requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
            .setIndicatorSliderGap(BannerUtils.dp2px(6f)).setScrollDuration(400)
            .setUserInputEnabled(false).setLifecycleRegistry(lifecycle).setIndicatorGravity(0)
            .setOnPageClickListener { _, _ -> }.setCanLoop(false).setAutoPlay(false)
            .setPageStyle(8, 0.85f)
            .setPageMargin(ZKDpUtil.dp2px(10)).setRevealWidth(ZKDpUtil.dp2px(20))
            .setIndicatorVisibility(View.GONE).setAdapter(mZKWelfareVipCardAdapter)


        // Background images are ordered bronze, silver, gold, so they match the banner cards by
        // index.
        val imgs = listOf(
            R.drawable.welfare_bg_vip_bronze, R.drawable.welfare_bg_vip_silver,
            R.drawable.welfare_bg_vip_gold
        )

        requireView().findViewById<GradientAlphaLayout>(R.id.gradientImageView)
            .setImgResourceData(imgs) { _, titleId ->
                ImageView(context).apply {
                    setImageResource(titleId)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
    }

    /**
     * Runs on every successful card load and only for logged-in users. A LevelNone card with a
     * past end time opens the expiry dialog. That dialog clears isShowVipEndTime, so it shows at
     * most once per login. The card whose level equals the user's membership level is cached and
     * selected.
     */
    private fun checkVipDate(vipDataList: List<ZKVipBean>) {
        if (!ZKUserInfoBean.isLogin()) return
        vipDataList.onEachIndexed { index, vipBean ->
            if (vipBean.memberLevel == ZKVipEnum.LevelNone.value) {
                //未开通会员
                if (!TextUtils.isEmpty(vipBean.memberEndTime) && isShowVipEndTime) {
                    //开通过
                    val level =
                        getCacheVipBean()?.memberLevel ?: ZKVipEnum.LevelNone.value
                    showVipEndDialog(level)
                }
            } else {
                if (vipBean.memberLevel != ZKVipEnum.LevelNone.value &&
                    vipBean.level == vipBean.memberLevel
                ) {
                    //开通会员
                    ZKSpUtil.getInstance().setBean(cacheSpKey, vipBean)
                    requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                        .setCurrentItem(index, true)
                    // The remaining time is measured against time fetched by ZKDateUtils rather
                    // than the device clock. The seconds left go through getTimeToDay, and the
                    // renewal prompt shows when 1 to 3 days remain. The UI work is posted to the
                    // activity's UI thread, and nothing happens if the fragment is detached.
                    if (isShowVipNearEndTime) {
                        ZKDateUtils().getBeijingTime(object : ZKDateUtils.IOnTime {
                            override fun getTime(timeLong: Long, timeStr: String) {
                                val dateToLong2 =
                                    ZKDateFormatUtil.dateToLong2(vipBean.memberEndTime)

                                // The result is in seconds; for example, an end time 172,800,000
                                // ms after now gives 172,800 seconds.
                                val time = (dateToLong2 - timeLong) / 1000
                                val day = ZKDateUtils.getTimeToDay(time)


                                activity?.runOnUiThread {
                                    if (day > 0 && day <= 3) {
                                        showVipNearEndDialog(vipBean)
                                        // Cleared only after the dialog is shown, so a membership
                                        // with more days left is checked again on the next load.
                                        isShowVipNearEndTime = false
                                    }
                                }
                            }
                        })
                    }
                }
            }
        }
    }


    /**
     * Reads back the bean that checkVipDate stored under cacheSpKey; callers use LevelNone when
     * this gives null.
     */
    private fun getCacheVipBean(): ZKVipBean? {
        return ZKGsonUtils.getGsonInstance()
            .fromJson(ZKSpUtil.getInstance().getBean(cacheSpKey), ZKVipBean::class.java)
    }

    /**
     * The prompt text ends with the target card's level name in the accent color, and confirming
     * goes to goBuyVip for the same card.
     */
    private fun showBuyVipDialog(vipBean: ZKVipBean) {
        val builder =
            ZKSpannableStringUtils.getBuilder("开通会员后享有会员专属福利，是否立即开通")
                .append(ZKVipEnum.getLevelName(vipBean.level))
                .setForegroundColor(getColor(R.color.color_f95231))
                .append("？").create()
        ZKDialogUtils.showCommonDialog(context, "会员开通提醒", builder, -1, "否",
            -1, "开通", getColor(com.dranerio.common.R.color.color_f95231), true, false,
            callback = { confirm ->
                if (confirm) {
                    goBuyVip(vipBean)
                }
            })
    }

    /**
     * Set by the host to follow the scroll-driven alpha; currentAlpha keeps the last value sent.
     */
    var alphaChangeListener: ((Float) -> Unit)? = null
    var currentAlpha = 0f

    /**
     * Renewal prompt showing the current level name and end date; confirming buys the same card
     * again.
     */
    private fun showVipNearEndDialog(currentVipBean: ZKVipBean) {

        val vipLevelName = ZKVipEnum.getLevelName(currentVipBean.memberLevel)
        val builder = ZKSpannableStringUtils.getBuilder("您当前会员等级为")
            .append(vipLevelName.toString())
            .setForegroundColor(getColor(R.color.color_f95231))
            .append("到期日期为 :" + currentVipBean.memberEndTime + " 是否立即续费？")
            .create()
        ZKXDialogUtils(context)
            .setTitleView("会员续费提醒")
            .setWidthPercent(0.9f)
            .setContentView(builder)
            .setContentViewPaddingBottom(5)
            .setContentViewPaddingTop(18)
            .setConfirmView("续费")
            .setCancelView("否")
            .setDialogCallback {
                if (it) {
                    goBuyVip(currentVipBean)
                }
            }.build()
    }

    /**
     * The flag is cleared before the dialog is built, so another caller during the same login will
     * not set up a duplicate automatic reminder.
     */
    private fun showVipEndDialog(currentLevel: Int) {
        isShowVipEndTime = false
        ZKXDialogUtils(context)
            .setTitleView("会员到期提醒")
            .setWidthPercent(0.9f)
            .setContentView("尊贵的用户，您的会员已到期，如需要继续享受权益请前往续费。")
            .setContentViewPaddingBottom(5)
            .setContentViewPaddingTop(18)
            .setConfirmView("续费")
            .setCancelView("否")
            .setDialogCallback {
                if (it) {
                    val vipBeans = requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                        .data
                    vipBeans.firstOrNull {
                        // With LevelNone as currentLevel every card matches, so the first card is
                        // used.
                        it.level == currentLevel || currentLevel == ZKVipEnum.LevelNone.value
                    }?.let {
                        goBuyVip(it)
                    }
                }
            }.build()
    }

    /**
     * Unknown levels give empty content text. The confirm button scrolls to the top and selects
     * the card with the required level; if several cards match, the last one is selected.
     */
    private fun showLevelRemindDialog(certainLevel: Int) {
        val textStr = when (certainLevel) {
            ZKVipEnum.LevelBronze.value -> {
                "该券仅支持青铜及以上的会员领取"
            }

            ZKVipEnum.LevelSilver.value -> {
                "该券仅支持白银及以上的会员领取"
            }

            ZKVipEnum.LevelGold.value -> {
                "该券仅支持黄金会员领取"
            }

            else -> ""
        }
        ZKXDialogUtils(context).setContentView(textStr)
            .setTextContentMedium(false).setContentViewPaddingTop(28).setShowCloseView(true)
            .setTextConfirmBigView("前往开通").setConfirmBigBtnCallback {
                requireView().findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, 0)
                val data = requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                    .data
                data.onEachIndexed { index, vipBean ->
                    if (vipBean.level == certainLevel) {
                        requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                            .setCurrentItem(index)
                    }
                }
            }
            .build()
    }


    /**
     * Earlier observers are removed first so repeated taps don't stack callbacks that would each
     * start a claim. The observer is tied to the fragment, not the view lifecycle.
     */
    private fun getPhoneList(welfareId: Int, subType: Int) {
        mViewModel.phoneListData.removeObservers(this)
        mViewModel.phoneListData.observe(this) {
            it.parseState(
                onLoadingCallBack = { msg ->
                    showDialog(msg)
                },
                onSuccessCallBack = { list ->
                    if (list.isNullOrEmpty()) {
                        mViewModel.receivePhoneWelfare(welfareId, subType, null)
                    } else if (list.size == 1) {
                        mViewModel.receivePhoneWelfare(welfareId, subType, list[0].padCode)
                    } else {
                        list.onEachIndexed { index, _ ->
                            list[index].select = index == 0
                        }
                        ZKDialogUtils.showPhoneSelect(context, list) { _, zkPhonePageBean ->
                            zkPhonePageBean?.padCode?.let { padCode ->
                                mViewModel.receivePhoneWelfare(
                                    welfareId,
                                    subType,
                                    padCode
                                )
                            }
                        }
                    }
                },
                onErrorCallBack = {
                    ZKXToastUtils.show(it.errorMsg)
                }
            )
        }
        // Fetch starts only after the observer is attached, so the result reaches the callbacks
        // above.
        mViewModel.getPhoneList()
    }

    /**
     * Does nothing for users who aren't logged in. The order is built from the card's name,
     * prices, level and type, with the card itself attached.
     */
    private fun goBuyVip(vipBean: ZKVipBean) {

        if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
            val orderPayBean = ZKPayBottomDialogFragment.OrderPayBean(
                null, vipBean.name, vipBean.amount,
                vipBean.level,
                vipBean.type, vipBean.saleName, vipBean.originAmount, vipBean
            )
            // Error 505123 reloads data, opens the renewal dialog for the cached level and closes
            // the sheet. Other errors only show a toast.
            mZKPayBottomDialogFragment.onAddOrderErrorListener = {
                if (it.errCode == 505123) {
                    refreshData()
                    val level = getCacheVipBean()?.memberLevel ?: ZKVipEnum.LevelNone.value
                    showVipEndDialog(level)
                    mZKPayBottomDialogFragment.dismissAllowingStateLoss()
                } else {
                    ZKXToastUtils.show(it.errorMsg)
                }
            }
            mZKPayBottomDialogFragment.show(
                childFragmentManager,
                orderPayBean
            ) {
                // On success the sheet closes and the balance-update event is posted; in every
                // case the data is reloaded so card states reflect the result.
                if (it) {
                    mZKPayBottomDialogFragment.dismissAllowingStateLoss()
                    LiveEventBus.get(ZKMinePageEvent::class.java)
                        .post(ZKMinePageEvent("", ZKConstant.UserAction.updateMyBalance))
                }
                refreshData()
            }
        }
    }

    /**
     * Reloads both cards and welfare items; the card result also re-runs the expiry checks and
     * page-action selection.
     */
    fun refreshData() {
        mViewModel.requestVipCardList()
        mViewModel.requestWelfareList()
    }

    /**
     * Returns title, confirm label and body for the upgrade dialog. The body puts the current
     * level name and target card name in the accent color.
     */
    private fun getUpgradeStr(currentVipBean: ZKVipBean): Triple<String, String, SpannableStringBuilder> {
        val vipLevelName = ZKVipEnum.getLevelName(currentVipBean.memberLevel)
        val name = currentVipBean.name
        val builder = ZKSpannableStringUtils
            .getBuilder("您当前的")
            .append(vipLevelName.toString())
            .setForegroundColor(getColor(R.color.color_f95231))
            .append("还未到期，可进行补差价升级，升级成功后，将按照")
            .append(name.toString())
            .setForegroundColor(getColor(R.color.color_f95231))
            .append("重新计时，同时清空原会员时长，是否继续升级？")
            .create()

        return Triple("会员升级提醒", "是", builder)
    }

    /**
     * Loading indicators are delegated to the host activity and skipped when it doesn't implement
     * IHomePageAction.
     */
    private fun actShowLoading() {
        (activity as? IHomePageAction)?.showLoading()
    }

    private fun actHideLoading() {
        (activity as? IHomePageAction)?.hideLoading()
    }

    /**
     * Returning to the page reapplies any requested card, reselects the user's current card and
     * reloads welfare items, which also refreshes the savings tag.
     */
    override fun onResume() {
        super.onResume()
        checkPageAction()
        showCurrentVip()
        mViewModel.requestWelfareList()
    }

    /**
     * Runs only when the host implements IWelfareCenterPageAction and the banner has data. A
     * requested level of -1 means there is no request. Otherwise the page scrolls to the top and
     * the card with that level is selected.
     */
    private fun checkPageAction() {
        (activity as? IWelfareCenterPageAction)?.apply {
            if (requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).data
                    .size > 0
            ) {
                val welfareCenterNeedShowVipLevel = getWelfareCenterNeedShowVipLevel()
                if (welfareCenterNeedShowVipLevel == -1) return
                requireView().findViewById<NestedScrollView>(R.id.scrollView)
                    .smoothScrollTo(0, 0)
                val data = requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                    .data
                data.forEachIndexed { index, vipBean ->
                    if (vipBean.level == welfareCenterNeedShowVipLevel) {
                        requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                            .setCurrentItem(index)
                    }
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can fire before the view exists, which is why showCurrentVip checks the view first.
        if (isVisibleToUser) {
            showCurrentVip()
        }
    }

    /**
     * Walks every card. return@onEach only skips to the next card, so a card with memberLevel at
     * or below LevelNone selects index 0, but a later card whose level equals the membership level
     * can still move the selection. The index is changed only when it differs from the current
     * one.
     */
    private fun showCurrentVip() {
        if (view?.findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView) == null) return
        if (requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).data == null)
            return
         val data = requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).data
        data.onEach {
            if (it.memberLevel <= ZKVipEnum.LevelNone.value) {
                requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                    .setCurrentItem(0)
                return@onEach
            }
            if (it.level == it.memberLevel) {
                val indexOf = data.indexOf(it)
                if (indexOf != requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                        .currentItem) {
                    requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                        .setCurrentItem(indexOf)
                }
            }
        }
    }

    /**
     * Kept in the companion, so the flags are shared by every instance of this fragment and
     * outlive a single view.
     */
    companion object {
        var isShowVipNearEndTime = true
        var isShowVipEndTime = true
    }

    /**
     * Sums coupon values for the selected card. A coupon counts when the card level is at least
     * its memberCondition. The sum is multiplied by 30 and formatted.
     */
    private fun showWelfareTotalCouponValue() {
        val currentBean =
            requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).data
        // Stops when the banner is empty or currentItem is past the end of the card data.
        if (ZKListUtils.isEmpty(currentBean)) return
        if (currentBean.size <= requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                .currentItem
        ) return
        val currentSelectVipBean =
            currentBean[requireView().findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                .currentItem]
        // A null bean counts as level 0, so only coupons with memberCondition 0 or less are
        // summed.
        val level = currentSelectVipBean?.level ?: 0
        var total = 0L
        (requireView().findViewById<CommonRecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<ZKWelfareBean, *>)
            .data?.onEach { welfareBean ->
                if (welfareBean.isCouponType()) {
                    if (level >= welfareBean.memberCondition) {
                        total += welfareBean.value
                    }
                }
            }
        // Example: card level 2 with coupons worth 100 (condition 1) and 200 (condition 3) gives
        // 100, then 3,000 after this step.
        total *= 30

        // Totals above 1,000,000 are divided by 1,000,000 with half-up rounding to whole numbers
        // for the first template, so 1,500,000 gives 2. Others are divided by 100, so 3,000 gives
        // 30 and 12,345 gives 123.
        if (total > 1000000L) {
            val bigDecimal = BigDecimal(total).divide(
                BigDecimal(1000000),
                0, BigDecimal.ROUND_HALF_UP
            )
            requireView().findViewById<RTextView>(R.id.tvVipWelfareTag)
                .text = "每月立省${bigDecimal}万元"
        } else {
            val bigDecimal1 = BigDecimal(total).divide(
                BigDecimal(100),
                0, BigDecimal.ROUND_HALF_UP
            )
            requireView().findViewById<RTextView>(R.id.tvVipWelfareTag)
                .text = "每月立省${bigDecimal1}元"
        }
        // The tag is hidden when no qualifying coupons add value.
        requireView().findViewById<View>(R.id.tvVipWelfareTag)
            .show(total > 0)
    }
}
