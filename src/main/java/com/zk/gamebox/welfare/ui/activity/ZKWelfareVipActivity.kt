/*
 * Drives the membership-benefits screen, which combines a non-swipeable carousel of membership
 * cards with a list of benefits for the selected card. initData builds the views, wires the
 * listeners and requests the card list; the view-model LiveData observers in createObserver then
 * fill the carousel and list, move the carousel to the user's current level and show expiry or
 * renewal reminders. Claim taps go either straight to a coupon request or first through a
 * cloud-phone lookup, and purchases open one shared payment sheet. Almost every success path calls
 * refreshData, which reloads both the cards and the benefits.
 */
package com.zk.gamebox.welfare.ui.activity

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.bean.ZKCouponCodeBean
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.bean.ZKVipBean
import com.dranerio.common.bean.ZKVipEnum
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKLoginEvent
import com.dranerio.common.event.ZKMinePageEvent
import com.dranerio.common.event.ZKPhoneEvent
import com.dranerio.common.event.ZKWelfareEvent
import com.dranerio.common.ui.fragment.ZKPayBottomDialogFragment
import com.dranerio.common.utils.ZKCommonRVDivider
import com.dranerio.common.utils.ZKDateUtils
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKGsonUtils
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKSpUtil
import com.dranerio.common.utils.ZKSpannableStringUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.show
import com.dranerio.common.widget.GradientAlphaLayout
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.utils.BannerUtils
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ZKReceiveWelfareResultBean
import com.zk.gamebox.welfare.bean.ZKWelfareBean
import com.zk.gamebox.welfare.ui.adapter.ZKWelfareVipCardAdapter
import com.zk.gamebox.welfare.ui.adapter.itembinder.ZKWelfareVipBinder
import com.zk.gamebox.welfare.ui.viewmodel.ZKWelfareCenterModel
import java.math.BigDecimal

/**
 * Page title that the Sensors Analytics SDK reports for this screen.
 */
@SensorsDataFragmentTitle(title = "会员福利")
class ZKWelfareVipActivity : ZKBaseVmActivity<ZKWelfareCenterModel>() {

    /**
     * These flags live on the companion, so they are shared by every instance of this activity for
     * as long as the process lives; a login event resets them.
     */
    companion object {
        /**
         * Cleared by showVipEndDialog, so the "membership expired" reminder shows at most once
         * until the next login event.
         */
        var isShowVipEndTime = true
        /**
         * Cleared inside the time callback in checkVipDate, so the renewal reminder shows at most
         * once until the next login event.
         */
        var isShowVipNearEndTime = true
    }

    @JvmField
    var welfareCenterNeedShowVipLevel = -1

    /**
     * Adapter for the carousel cards; its buyListener is set in listener().
     */
    var mZKWelfareVipCardAdapter = ZKWelfareVipCardAdapter()
    /**
     * Receives the header opacity, from 0 to 1, that the scroll listener computes.
     */
    var alphaChangeListener: ((Float) -> Unit)? = null
    /**
     * One payment sheet reused by every goBuyVip call, which reassigns its error listener each
     * time.
     */
    var mZKPayBottomDialogFragment = ZKPayBottomDialogFragment()
    /**
     * Preference key for the cached current-level card, made per user. A null uid becomes the
     * literal text "null" in the template, so the key is rebuilt when a login event arrives.
     */
    var cacheSpKey =
        "${ZKConstant.ZKSP.KEY_CURRENT_VIP_BEAN_CACHE}${ZKUserInfoBean.getLoginBean()?.uid}"
    /**
     * Last opacity computed from the scroll position.
     */
    var currentAlpha: Float = 0F

    override fun layoutId(): Int {
        return R.layout.activity_welfare_center_vip
    }

    /**
     * Sets up views before listeners because listener() looks up the carousel and list that
     * initView has configured; the card list request then starts the data flow.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView()
        listener()
        mViewModel.requestVipCardList()
    }

    private fun initView() {
        ZKStatusBarUtil.setTransparentForWindow(this)
        initVipBannerView()
        initWelfareListView()
        initListener()
    }

    /**
     * The record page opens only when isLogin reports a logged-in user; the argument passed tells
     * it to stay on this page otherwise.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.ivHeaderLeft).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvHeaderRight).setOnClickListener {
            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                ARouter.getInstance().build("/welfare/vipBuyRecord")
                    .navigation()
            }
        }
    }

    override fun createObserver() {
        super.createObserver()

        // Card list results: on success the carousel is rebuilt, then reminders and the requested
        // page are applied against the new data.
        mViewModel.vipCardList.observe(this) { resultState ->
            val errorHandler: (error: AppException) -> Unit = { error ->
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
                ZKXToastUtils.show(error.errorMsg)
            }
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    // With null data a fallback list is created; if that throws, the error handler
                    // stops the refresh spinner, shows a toast and this observer returns.
                    val request = resultState.data ?: try {
                        List::class.java.newInstance() as MutableList<ZKVipBean>
                    } catch (e: Exception) {
                        errorHandler.invoke(AppException(Error.UNKNOWN, e))
                        return@observe
                    }

                    // Stops the pull-to-refresh spinner started from the SmartRefreshLayout
                    // listener.
                    findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()

                    // create replaces the carousel data; checkVipDate and checkPageAction read the
                    // banner afterwards, so they must run after this call.
                    findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).create(request)
                    checkVipDate(request)
                    checkPageAction()
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    errorHandler.invoke(resultState.error)
                }
            }
        }

        // Benefit list results; the savings tag depends on this list and on the selected card.
        mViewModel.vipWelfareList.observe(this) { resultState ->
            val errorHandler: (error: AppException) -> Unit = { error ->
                ZKXToastUtils.show(error.errorMsg)
            }
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    val request = resultState.data ?: try {
                        List::class.java.newInstance() as MutableList<ZKWelfareBean>
                    } catch (e: Exception) {
                        errorHandler.invoke(AppException(Error.UNKNOWN, e))
                        return@observe
                    }
                    // The list must be filled before the savings total is computed, because
                    // showWelfareTotalCouponValue reads the list adapter's data.
                    findViewById<CommonRecyclerView>(R.id.recyclerView).setListData(request)
                    showWelfareTotalCouponValue()
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    errorHandler.invoke(resultState.error)
                }
            }
        }

        // Result of claiming a cloud-phone duration benefit.
        mViewModel.receiveWelfareResult.observe(this) { resultState ->
            val errorHandler: (error: AppException) -> Unit = { error ->
                ZKXToastUtils.show(error.errorMsg)
            }
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    val request = resultState.data ?: try {
                        ZKReceiveWelfareResultBean::class.java.newInstance()
                    } catch (e: Exception) {
                        errorHandler.invoke(AppException(Error.UNKNOWN, e))
                        return@observe
                    }
                    // Tells other pages listening for ZKPhoneEvent to reload, since the reward
                    // went to one of the user's cloud phones.
                    LiveEventBus.get(ZKPhoneEvent::class.java)
                        .post(ZKPhoneEvent("action_page_refresh"))

                    // The dialog names the phone from the result bean; its close callback does
                    // nothing.
                    ZKDialogUtils.showPhoneReceiveSuccessDialog(
                        this,
                        "奖励时长已发放至您的云手机\n【${request.name}】"
                    ) {

                    }
                    // Reloads cards and benefits so the claimed item shows its new state.
                    refreshData()
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    errorHandler.invoke(resultState.error)
                }
            }
        }

        // Result of claiming a game coupon; the dialog shows the returned code.
        mViewModel.receiveCouponData.observe(this) { resultState ->
            val errorHandler: (error: AppException) -> Unit = { error ->
                ZKXToastUtils.show(error.errorMsg)
            }
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    val request = resultState.data ?: try {
                        ZKCouponCodeBean::class.java.newInstance()
                    } catch (e: Exception) {
                        errorHandler.invoke(AppException(Error.UNKNOWN, e))
                        return@observe
                    }
                    ZKDialogUtils.showCouponReceiveSuccessDialog(this, request.code)
                    // Only the benefit list is reloaded here, not the card list.
                    mViewModel.requestWelfareList()
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    errorHandler.invoke(resultState.error)
                }
            }
        }

        // After a login the key is rebuilt for the new uid and both one-time reminders are armed
        // again before reloading.
        LiveEventBus.get(ZKLoginEvent::class.java)
            .observe(this) {
                cacheSpKey =
                    "${ZKConstant.ZKSP.KEY_CURRENT_VIP_BEAN_CACHE}${ZKUserInfoBean.getLoginBean()?.uid}"
                isShowVipEndTime = true
                isShowVipNearEndTime = true
                refreshData()
            }

        // Other screens can force a reload by posting ZKWelfareEvent with this action; other
        // actions are ignored.
        LiveEventBus.get(ZKWelfareEvent::class.java)
            .observe(this) {

                if (it.action == "action_page_refresh") {
                    refreshData()
                }

            }
    }

    /**
     * Wires refresh, carousel paging, header fading and the card buy button.
     */
    private fun listener() {

        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            //刷新权益数据
            refreshData()
        }

        // Carousel page events are forwarded to the gradient background so it blends between the
        // three level images while paging.
        findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    findViewById<GradientAlphaLayout>(R.id.gradientImageView).onPageScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels
                    )
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    findViewById<GradientAlphaLayout>(R.id.gradientImageView).onPageScrollStateChanged(
                        state
                    )
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    findViewById<GradientAlphaLayout>(R.id.gradientImageView).onPageSelected(
                        position
                    )

                    // Reads the carousel's current data; position comes from the pager, so it
                    // indexes this list.
                    val data = findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).data

                    val item = data[position]

                    // Recomputes the savings tag for the newly selected card.
                    showWelfareTotalCouponValue()

                    // Cards without a phone benefit hide the tag and drop any click listener left
                    // from an earlier card.
                    if (item.welfare == null) {
                        findViewById<RTextView>(R.id.tvPhoneReceiveTag).show(false)
                        findViewById<TextView>(R.id.tvPhoneReceive).setOnClickListener(null)
                        return
                    }

                    findViewById<RTextView>(R.id.tvPhoneReceiveTag).text = "${item.welfare.durationTag}"
                    // The tag is visible only when isDisplay is 1.
                    findViewById<RTextView>(R.id.tvPhoneReceiveTag).show(item.welfare.isDisplay == 1)

                    // The listener captures this card, so each selection replaces the previous
                    // one.
                    findViewById<TextView>(R.id.tvPhoneReceive).setOnClickListener {
                        if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {

                            // isDisplay 0 makes the tap do nothing even for a logged-in user.
                            if (item.welfare.isDisplay == 0) {
                                return@setOnClickListener
                            }

                            // Status 1 claims through the phone lookup; any other status offers to
                            // buy this card's membership instead.
                            if (item.welfare.status == 1) {
                                getPhoneList(item.welfare.id, item.welfare.subType)
                            } else {
                                showBuyVipDialog(item)
                            }
                        }
                    }

                }
            })

        // Maps scroll position to header opacity. Example: if dp2px(280) returns 840, scrollY 420
        // gives 0.5; 840 or more gives 1, and 0 or less gives 0.
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener { _, _, scrollY, _, _ ->
            currentAlpha = when {
                scrollY <= 0 -> 0f
                scrollY in 1 until ZKDpUtil.dp2px(280) -> {
                    scrollY.toFloat() / ZKDpUtil.dp2px(280)
                }

                else -> {
                    1f
                }
            }
            alphaChangeListener?.invoke(currentAlpha)
        }

        // Upgrade orders need a confirmation first; every other order type opens payment directly.
        mZKWelfareVipCardAdapter.buyListener = {
            if (it.type == ZKVipEnum.OrderVipUpgrade.value) {
                // Destructures the title, confirm label and body from getUpgradeStr.
                val (title, operate, desc) = getUpgradeStr(it)
                ZKDialogUtils.showCommonDialog(
                    this,
                    title,
                    desc,
                    -1,
                    "否",
                    -1,
                    operate,
                    getColor(com.dranerio.common.R.color.color_f95231),
                    true,
                    false
                ) { result ->
                    if (result) {
                        goBuyVip(it)
                    }
                }
            } else {
                goBuyVip(it)
            }
        }
    }

    private fun initWelfareListView() {

        // Divider of 4dp in white between benefit rows.
        val itemDecoration = ZKCommonRVDivider(
            this,
            1,
            ZKDpUtil.dp2px(4f),
            getColor(R.color.white)
        )
        findViewById<CommonRecyclerView>(R.id.recyclerView)
            .setLayoutManager(LinearLayoutManager(this))
        // A binder adapter keyed by bean class; only ZKWelfareBean has a binder here.
        val typeAdapter = BaseBinderAdapter()
        val binder = ZKWelfareVipBinder()
        typeAdapter.addItemBinder(ZKWelfareBean::class.java, binder)
        findViewById<CommonRecyclerView>(R.id.recyclerView).setItemDecoration(itemDecoration)
        findViewById<CommonRecyclerView>(R.id.recyclerView).setAdapter(typeAdapter)
        // Refresh and load-more are off here; pull-to-refresh comes from the outer
        // SmartRefreshLayout set up in listener().
        findViewById<CommonRecyclerView>(R.id.recyclerView).setRefreshEnable(false)
        findViewById<CommonRecyclerView>(R.id.recyclerView).setLoadMoreEnable(false)

        // A tap acts only after the login check passes. Status 0 explains the required level;
        // status 1 with subType 2 claims phone time and with subType 3 claims a coupon; any other
        // status or subType does nothing.
        binder.receiveListener = {

            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                when (it.status) {
                    0 -> {
                        showLevelRemindDialog(it.memberCondition)
                    }

                    1 -> when (it.subType) {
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

    /**
     * Swiping, looping and autoplay are off, so the page only changes when this class calls
     * setCurrentItem. The reveal width leaves neighbouring cards partly visible, and the indicator
     * is hidden.
     */
    private fun initVipBannerView() {
        findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).setIndicatorSliderGap(BannerUtils.dp2px(6f))
            .setScrollDuration(400).setUserInputEnabled(false)
            .setLifecycleRegistry(lifecycle).setIndicatorGravity(0)
            .setOnPageClickListener { _, _ -> }
            .setCanLoop(false).setAutoPlay(false)
            .setPageStyle(8, 0.85f)
            .setPageMargin(ZKDpUtil.dp2px(10))
            .setRevealWidth(ZKDpUtil.dp2px(20))
            .setIndicatorVisibility(View.GONE).setAdapter(mZKWelfareVipCardAdapter)

        // Background images handed to the gradient layout, which builds a center-cropped ImageView
        // for each one.
        val imageResList = listOf(
            R.drawable.welfare_bg_vip_bronze,
            R.drawable.welfare_bg_vip_silver,
            R.drawable.welfare_bg_vip_gold
        )
        findViewById<GradientAlphaLayout>(R.id.gradientImageView).setImgResourceData(imageResList) { _, res ->
            ImageView(this).apply {
                setImageResource(res)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    /**
     *
     * 检查VIP信息
     * */
    private fun checkVipDate(vipDataList: List<ZKVipBean>) {
        // Reminders only apply to a logged-in user.
        if (ZKUserInfoBean.isLogin()
                .not()
        ) return
        // Each card carries both its own level and the user's memberLevel, so every card is
        // checked.
        for ((index, vipBean) in vipDataList.withIndex()) {

            //未开通VIP
            if (vipBean.memberLevel == ZKVipEnum.LevelNone.value) {

                //VIP 到期提醒
                if (vipBean.memberEndTime.isNullOrEmpty().not() && isShowVipEndTime) {
                    showVipEndDialog(getCacheVipBean()?.memberLevel ?: ZKVipEnum.LevelNone.value)
                }

            } else if (vipBean.memberLevel != ZKVipEnum.LevelNone.value) {

                // The card matching the user's level is cached, so the expiry reminder can later
                // preselect that level, and the carousel scrolls to it.
                if (vipBean.level == vipBean.memberLevel) {
                    ZKSpUtil.getInstance().setBean(cacheSpKey, vipBean)

                    findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).setCurrentItem(
                        index, true
                    )

                    // The renewal dialog is shown inside the time callback, and the flag is
                    // cleared there; the returned time values are not used.
                    if (isShowVipNearEndTime) {
                        //VIP 即将到期
                        ZKDateUtils().getBeijingTime(object : ZKDateUtils.IOnTime {
                            override fun getTime(timeLong: Long, timeStr: String) {
                                isShowVipNearEndTime = false
                                showVipNearEndDialog(vipBean)
                            }
                        })
                    }
                }

            }

        }
    }

    /**
     * Parses the card cached in checkVipDate with Gson; callers fall back to LevelNone when this
     * yields null.
     */
    internal fun getCacheVipBean(): ZKVipBean? {
        val gsonInstance = ZKGsonUtils.getGsonInstance()
        val cacheData = ZKSpUtil.getInstance().getBean(cacheSpKey)
        return gsonInstance.fromJson(cacheData, ZKVipBean::class.java)
    }

    /**
     * Offers to buy the given card; the level name is highlighted in the message.
     */
    private fun showBuyVipDialog(item: ZKVipBean) {
        val levelName = ZKVipEnum.getLevelName(item.level)
        val spannableStringBuilder: SpannableStringBuilder =
            ZKSpannableStringUtils.getBuilder("开通会员后享有会员专属福利，是否立即开通")
                .append(levelName)
                .setForegroundColor(getColor(R.color.color_f95231)).append("？")
                .create()

        ZKDialogUtils.showCommonDialog(
            this,
            "会员开通提醒",
            spannableStringBuilder,
            -1,
            "否",
            -1,
            "开通",
            getColor(com.dranerio.common.R.color.color_f95231),
            true,
            false
        ) {
            if (it) {
                goBuyVip(item)
            }
        }
    }

    /**
     * Renewal prompt showing the user's level name and the card's end time; confirming opens
     * payment for that card.
     */
    internal fun showVipNearEndDialog(vipBean: ZKVipBean) {
        val levelName = ZKVipEnum.getLevelName(
            vipBean.memberLevel
        )
        val spannableStringBuilder: SpannableStringBuilder =
            ZKSpannableStringUtils.getBuilder("您当前会员等级为")
                .append("$levelName")
                .setForegroundColor(getColor(R.color.color_f95231))
                .append("到期日期为 :${vipBean.memberEndTime} 是否立即续费？").create()

        ZKXDialogUtils(this)
            .setTitleView("会员续费提醒")
            .setWidthPercent(0.9f)
            .setContentView(spannableStringBuilder)
            .setContentViewPaddingBottom(5)
            .setContentViewPaddingTop(18)
            .setConfirmView("续费")
            .setCancelView("否")
            .setDialogCallback {
                if (it) {
                    goBuyVip(vipBean)
                }
            }.build()
    }

    /**
     * Clears the flag first, so the reminder cannot repeat until the next login event.
     */
    internal fun showVipEndDialog(level: Int) {
        isShowVipEndTime = false

        ZKXDialogUtils(this)
            .setTitleView("会员到期提醒")
            .setWidthPercent(0.9f)
            .setContentView("尊贵的用户，您的会员已到期，如需要继续享受权益请前往续费。")
            .setContentViewPaddingBottom(5)
            .setContentViewPaddingTop(18)
            .setConfirmView("续费")
            .setCancelView("否")
            .setDialogCallback {
                if (it) {
                    // Picks the first card whose level equals level; when level is LevelNone the
                    // first card of all is taken. Nothing happens if the carousel is empty.
                    findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                        .getData().firstOrNull { vipBean ->
                            vipBean.level == level || level == ZKVipEnum.LevelNone.value
                        }?.let { vipBean ->
                            goBuyVip(vipBean)
                        }
                }
            }.build()
    }

    /**
     * Explains the minimum level a coupon needs. The confirm button scrolls to the top and selects
     * that level's card.
     */
    internal fun showLevelRemindDialog(level: Int) {
        var msg = ""
        if (level == ZKVipEnum.LevelBronze.value) {
            msg = "该券仅支持青铜及以上的会员领取"
        } else if (level == ZKVipEnum.LevelSilver.value) {
            msg = "该券仅支持白银及以上的会员领取"
        } else if (level == ZKVipEnum.LevelGold.value) {
            msg = "该券仅支持黄金会员领取"
        }

        ZKXDialogUtils(this).setContentView(msg).setTextContentMedium(false)
            .setContentViewPaddingTop(28).setShowCloseView(true)
            .setTextConfirmBigView("前往开通")
            .setConfirmBigBtnCallback {

                findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, 0)


                // When several cards match, the last one ends up selected.
                findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                    .data
                    .forEachIndexed { index, item ->
                        if (item.level == level) {
                            findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                                .setCurrentItem(index)
                        }
                    }

            }.build()
    }

    /**
     * Each call replaces the previous observer, so only the latest id and subType receive the
     * phone list; without this, older taps would also claim when new data arrives.
     */
    private fun getPhoneList(id: Int, subType: Int) {
        mViewModel
            .phoneListData
            .removeObservers(this@ZKWelfareVipActivity)

        mViewModel
            .phoneListData
            .observe(this) { resultState ->
                val errorHandler: (error: AppException) -> Unit = { error ->
                    ZKXToastUtils.show(error.errorMsg)
                }
                when (resultState) {
                    is HttpResultState.Loading -> {
                        showDialog(resultState.loadingMessage)
                    }

                    is HttpResultState.Success -> {
                        dismissDialog()
                        val request = resultState.data ?: try {
                            List::class.java.newInstance() as MutableList<ZKPhonePageBean>
                        } catch (e: Exception) {
                            errorHandler.invoke(AppException(Error.UNKNOWN, e))
                            return@observe
                        }

                        // No phones claims with a null padCode; exactly one phone claims with its
                        // padCode; with more, the first is preselected and the user chooses in a
                        // dialog.
                        if (request.isEmpty()) {
                            mViewModel.receivePhoneWelfare(id, subType, null)
                        } else if (request.size == 1) {
                            mViewModel.receivePhoneWelfare(id, subType, request[0].padCode)
                        } else {
                            request.onEachIndexed { index, phoneBean ->
                                phoneBean.select = index == 0
                            }
                            ZKDialogUtils.showPhoneSelect(this, request) { _, item ->
                                item?.padCode?.let {
                                    mViewModel.receivePhoneWelfare(id, subType, it)
                                }
                            }
                        }
                    }

                    is HttpResultState.Error -> {
                        dismissDialog()
                        errorHandler.invoke(resultState.error)
                    }
                }
            }
        // Requested after observing, so the result reaches the observer set up just above.
        mViewModel.getPhoneList()
    }


    /**
     * Opens the shared payment sheet for a card; only a logged-in user gets past the check.
     */
    private fun goBuyVip(zkVipBean: ZKVipBean) {
        if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
            ZKPayBottomDialogFragment.OrderPayBean(
                null,
                zkVipBean.name, zkVipBean.amount,
                zkVipBean.level, zkVipBean.type,
                zkVipBean.saleName,
                zkVipBean.originAmount,
                zkVipBean

            ).let {

                //判断是否过期
                mZKPayBottomDialogFragment
                    .onAddOrderErrorListener = { errError ->
                        if (errError.errCode == 505123) {
                            // For error code 505123 the page reloads, the expiry reminder opens
                            // with the cached level and the sheet closes; any other error only
                            // shows a toast.
                            refreshData()

                            showVipEndDialog(getCacheVipBean()?.memberLevel ?: ZKVipEnum.LevelNone.value)

                            mZKPayBottomDialogFragment.dismissAllowingStateLoss()
                        } else {
                            ZKXToastUtils.show(errError.errorMsg)
                        }
                    }

                // The callback reloads cards and benefits whether or not payment succeeded; only a
                // success closes the sheet and asks the profile page to update the balance.
                mZKPayBottomDialogFragment.show(supportFragmentManager, it) { paySuccess ->
                    if (paySuccess) {
                        mZKPayBottomDialogFragment.dismissAllowingStateLoss()
                        //更新余额
                        LiveEventBus.get(ZKMinePageEvent::class.java)
                            .post(ZKMinePageEvent("", ZKConstant.UserAction.updateMyBalance))
                    }
                    refreshData()
                }
            }
        }
    }

    /**
     * Reloads both the card carousel and the benefit list.
     */
    fun refreshData() {
        //刷新权益数据
        mViewModel.requestVipCardList()
        mViewModel.requestWelfareList()
    }

    /**
     * Returns the title, confirm label and body for the upgrade prompt; the body highlights the
     * current level name and the target card's name.
     */
    private fun getUpgradeStr(vipBean: ZKVipBean): Triple<String, String, SpannableStringBuilder> {
        val memberLevel = ZKVipEnum.getLevelName(vipBean.memberLevel)
        val name = vipBean.name
        val spannableStringBuilder = ZKSpannableStringUtils.getBuilder("您当前的")
            .append("$memberLevel")
            .setForegroundColor(getColor(R.color.color_f95231))
            .append("还未到期，可进行补差价升级，升级成功后，将按照")
            .append("$name")
            .setForegroundColor(getColor(R.color.color_f95231))
            .append("重新计时，同时清空原会员时长，是否继续升级？")
            .create()
        return Triple("会员升级提醒", "是", spannableStringBuilder)
    }

    /**
     * checkPageAction runs before showCurrentVip, so the user's current level can override the
     * requested page.
     */
    override fun onResume() {
        super.onResume()
        checkPageAction()
        showCurrentVip()
        mViewModel.requestWelfareList()
    }

    /**
     * Selects every card whose level equals welfareCenterNeedShowVipLevel; the last match wins.
     */
    private fun checkPageAction() {
        findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
            .data
            .onEachIndexed { index, bean ->
                if (bean.level == welfareCenterNeedShowVipLevel) {
                    findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                        .setCurrentItem(index)
                }
            }
    }

    /**
     * Moves the carousel to the user's current level.
     */
    private fun showCurrentVip() {
        if (findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView) == null) {
            return
        }
        if (findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).data == null) {
            return
        }

        // The loop does not stop early. A card with memberLevel at or below LevelNone jumps to
        // page 0; a card whose level equals memberLevel jumps to its own index unless already
        // selected. Later cards win.
        findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).data.onEach {
            if (it.memberLevel <= ZKVipEnum.LevelNone.value
            ) {
                findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView)
                    .setCurrentItem(0)
            } else if (it.level == it.memberLevel) {

                val indexOf = findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).data.indexOf(
                    it
                )
                if (indexOf != findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).currentItem) {
                    findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).setCurrentItem(
                        indexOf
                    )
                }
            }

        }
    }


    /**
     * Sums coupon values that the selected card's level qualifies for and shows them as monthly
     * savings.
     */
    private fun showWelfareTotalCouponValue() {
        val dataList = findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).data
        if (ZKListUtils.isEmpty(dataList)) {
            return
        }

        // Guards against a current item that lies outside the data, for example before create has
        // filled the carousel.
        if (dataList.size <= findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).currentItem) {
            return
        }

        val item = dataList[findViewById<BannerViewPager<ZKVipBean>>(R.id.bannerView).currentItem]
        // A null item counts as level 0.
        val level = item?.level ?: 0

        var couponTotal = 0L
        val adapter =
            findViewById<CommonRecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<ZKWelfareBean, *>
        adapter.data?.forEach {
            // Only coupon-type benefits whose memberCondition is at or below the selected level
            // are counted.
            if (it.isCouponType() && level >= it.memberCondition) {
                couponTotal += it.value
            }
        }

        // Example: coupon values summing to 500 give 15000; dividing by 100 shows 150 with the 元
        // suffix.
        val coinTotal = couponTotal * 30.toLong()
        // Above 1000000 the text uses the 万元 form: a sum of 40000 gives 1200000, which divides by
        // 1000000 and rounds half up to 1.
        if (coinTotal > 100 * 10000) {
            val divide = BigDecimal(coinTotal).divide(
                BigDecimal(10000 * 100),
                0,
                BigDecimal.ROUND_HALF_UP
            )
            findViewById<RTextView>(R.id.tvVipWelfareTag).text = "每月立省${divide}万元"
        } else {
            val divide = BigDecimal(coinTotal).divide(
                BigDecimal(100), 0,
                BigDecimal.ROUND_HALF_UP
            )
            findViewById<RTextView>(R.id.tvVipWelfareTag).text = "每月立省${divide}元"
        }

        // The tag is hidden when nothing qualifies, leaving a total of zero.
        findViewById<RTextView>(R.id.tvVipWelfareTag).show(coinTotal > 0)

    }
}
