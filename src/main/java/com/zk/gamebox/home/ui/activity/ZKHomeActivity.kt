/*
 * Hosts the app's main tabbed screen and wires up the services it depends on. Startup checks for a
 * stored public key and a usable COS config, fetching the app config first if either is missing,
 * then builds four fragments into a non-swipeable ViewPager2 driven by the bottom tab bar. After
 * the pages exist it registers a shared download listener, subscribes to page and login events,
 * and runs the login-gift and home-popup requests, which chain into each other. One-shot jump
 * values arrive through intent extras and are read and reset by the page-action interface methods.
 */
package com.zk.gamebox.home.ui.activity

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.bean.ZKInItBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.bridge.home.IHomePageAction
import com.dranerio.common.bridge.welfare.IWelfareCenterPageAction
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKLoginEvent
import com.dranerio.common.event.ZKMainPageEvent
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.sensors.GameDownloadEvent
import com.dranerio.common.sensors.IGameBasicParamsProvider
import com.dranerio.common.socket.SocketHelper
import com.dranerio.common.socket.message.ZKMessageHandleHelper
import com.dranerio.common.ui.viewmodel.ZKRequestAppConfigViewModel
import com.dranerio.common.utils.ZKActivityUtils
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKSpUtil
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.ZKTabButton
import com.dranerio.common.widget.statusview.ZKStatusView
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.log.ZKLog
import com.dranerio.core.util.singleClick
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKColumnBean
import com.zk.gamebox.home.bean.ZKLoginGiftBean
import com.zk.gamebox.home.bean.ZKPickupGiftBean
import com.zk.gamebox.home.ui.fragment.ZKDiscoveryFragment
import com.zk.gamebox.home.ui.fragment.ZKMainFragment
import com.zk.gamebox.home.ui.viewmodel.ZKCouponCenterViewModel
import com.zk.gamebox.home.ui.viewmodel.ZKHomeViewModel
import com.zk.gamebox.home.ui.viewmodel.ZKRequestDownloadCountViewModel
import com.zk.qcloudcos.cos.config.ZKCosConfigManager
import com.zk.qcloudcos.cos.download.ZKDownloadManager
import com.zk.qcloudcos.cos.download.helper.ZKDownloadFileHelper
import com.zk.qcloudcos.cos.download.impl.OnStaticDownloadListener
import com.zk.qcloudcos.cos.download.impl.ZKDownloadState

import java.io.Serializable

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_home.*

import me.jessyan.autosize.AutoSizeCompat

/**
 *最核心的界面
 */

class ZKHomeActivity : ZKBaseVmActivity<ZKHomeViewModel>(), IWelfareCenterPageAction,
    IHomePageAction {
    private val TAG = "HomeActivity"
    var mStatusView: ZKStatusView? = null
    @JvmField
    var jumpToIndex = -1//判断跳转到 指定的fragment
    @JvmField
    var adPageId = -1
    @JvmField
    var jumpWelfareCenterFragmentIndex = -1//判断跳转到 福利中心指定的fragment
    @JvmField
    var welfareCenterNeedShowVipLevel = -1//福利中心需要显示的会员等级
    private val fragments = arrayListOf<Fragment>()
    /**
     * Set the first time the home popup is shown, and never cleared in this class, so the popup
     * appears at most once per activity instance.
     */
    var isShowedDialog = false //防止重复弹窗

    /**
     * Set by a page through isInviteWebViewCanGoBack(); onBackPressed reads it to decide whether
     * to swallow the back press.
     */
    var isInviteWebViewCanGoBack = false
    /**
     * appInit配置
     */
    private val requestAppConfigViewModel: ZKRequestAppConfigViewModel by viewModels()

    /**
     * Reuses the running activity for a new launch: re-reads the jump extras, moves the
     * doTimerTask list onto getIntent() so later readers of the activity's intent see it, and
     * replaces the download task.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        jumpToIndex = intent?.getIntExtra("jumpToIndex", -1) ?: -1
        // Fragments exist only after initView; before that, initView itself performs the jump
        // using the stored jumpToIndex.
        if (fragments.size > 0) {
            jumpToFragment(jumpToIndex)
        }
        jumpWelfareCenterFragmentIndex =
            intent?.getIntExtra("jumpWelfareCenterFragmentIndex", -1) ?: -1
        welfareCenterNeedShowVipLevel =
            intent?.getIntExtra("welfareCenterNeedShowVipLevel", -1) ?: -1
        getIntent().putExtra(
            "doTimerTask",
            intent?.getIntegerArrayListExtra("doTimerTask") as Serializable?
        )
        intent?.getIntegerArrayListExtra("doDownloadTask")
            ?.apply {
            // Starting a new download task also restarts the completion count, so only downloads
            // finished after this intent count toward it.
            doDownloadTask = this
            doDownloadCount = 0
        }

    }

    override fun layoutId(): Int = R.layout.activity_home

    companion object {
        /**
         *下载计数请求
         */
        var requestDownloadCount = ZKRequestDownloadCountViewModel()
        /**
         * This lives in the companion object, so it counts completions for every instance of this
         * activity. Replacing doDownloadTask resets it to 0.
         */
        private var doDownloadCount: Int = 0
        /**
         * Read by index: entries 0 and 1 are passed to verificationTask, and entry 2 is the number
         * of completed downloads that triggers it. A non-empty list is assumed to have at least
         * three entries.
         */
        private var doDownloadTask = arrayListOf<Int>()
        /**
         * Registered with ZKDownloadManager from initListener. Being static, it keeps running
         * apart from any single activity instance and shares the counter across all of them.
         */
        private val onDownloadStaticListener = object : OnStaticDownloadListener {
            override fun onState(state: Int, downloadId: String) {
                if (state == ZKDownloadState.COMPLETED && !TextUtils.isEmpty(downloadId)) {
                    ZKDownloadFileHelper.installApk(downloadId!!)//安装
                    requestDownloadCount.downloadCount(downloadId)  //接口请求计数
                    doDownloadCount++
                    if (doDownloadTask.isNotEmpty() && (doDownloadTask[2] != 0) && (doDownloadCount == doDownloadTask[2])) {
                        ZKCouponCenterViewModel().verificationTask(
                            doDownloadTask[0],
                            doDownloadTask[1],
                        )
                    }

                    ZKDownloadManager.getDownloadBeanById(downloadId)?.let {
                        it.getDownloadParams()?.let {params->
                            GameDownloadEvent(
                                gameData = (params as IGameBasicParamsProvider),
                                isDownloadCompleted = true
                            ).track()
                        }
                    }
                }
                // Each in-progress callback sends a not-completed analytics event. For a logged-in
                // user it also adds the game to my games.
                if (state == ZKDownloadState.IN_PROGRESS && !TextUtils.isEmpty(downloadId)) {
                    ZKDownloadManager.getDownloadBeanById(downloadId!!)?.let {
                        it.getDownloadParams()?.let {
                            GameDownloadEvent(
                                gameData = (it as IGameBasicParamsProvider),
                                isDownloadCompleted = false
                            ).track()
                        }
                    }
                    if (ZKUserInfoBean.isLogin()) {
                        requestDownloadCount.addMyGame(downloadId)  //下载数据上传到会员中心我的游戏
                    }
                }
            }
        }

    }


    /**
     * The title is taken from the first tab button, which must already be in the inflated layout
     * because the pages are not built yet.
     */
    override fun initData(savedInstanceState: Bundle?) {
        title = getTabText()
        ZKStatusBarUtil.setTransparentForWindow(this)
        requestData()
        initSocket()
        notifySensorLogin()//设置登录信息
        ZKMessageHandleHelper.checkForUpdates()//自动检测更新
        SensorsDataAPI.sharedInstance().flush() //立即上传
    }

    private fun notifySensorLogin() {
        ZKUserInfoBean.getLoginBean()?.apply {
            SensorsDataAPI.sharedInstance().login(uid.toString())
        }
    }

    private fun requestData() {
        showLoading()
        // Either a missing public key or an unavailable COS config forces a config request before
        // the pages are built. Otherwise the pages are built at once. The loading view is shown
        // first in both cases.
        if (TextUtils.isEmpty(ZKSpUtil.getInstance().getStringValue(ZKConstant.ZKSP.PUBLIC_KEY)) || !ZKCosConfigManager.isAvailable()) {
            requestAppConfig()
        } else {
            initView()
        }
    }

    private fun requestAppConfig() {
        requestAppConfigViewModel.requestInitBean()
        // A null success payload falls back to a default ZKInItBean created by reflection, so COS
        // still gets initialized and the pages still load. Errors, including a failed reflection,
        // only hide the loading view.
        requestAppConfigViewModel.appInitData.observe(this) {
            val errorHandler: (AppException) -> Unit = { hideLoading() }
            when (it) {
                is HttpResultState.Loading -> showDialog(it.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    val data = it.data
                    if (data != null) {
                        ZKCosConfigManager.init(data.config)
                        initView()
                    } else {
                        try {
                            val cls = Class.forName(ZKInItBean::class.java.name)
                            val bean = cls.newInstance() as ZKInItBean
                            ZKCosConfigManager.init(bean.config)
                            initView()
                        } catch (e: java.lang.Exception) {
                            errorHandler.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    errorHandler.invoke(it.error)
                }
            }
        }
    }

    /**
     * Order matters: the tabs must exist before jumpToFragment clicks one, and the gift request is
     * made last, once the pages are on screen.
     */
    private fun initView() {
        mStatusView = findViewById(R.id.statusView)
        initPageView()
        jumpToFragment(jumpToIndex)
        initListener()
        eventListen()
        getLoginGift()//获取登录礼包信息
    }

    private fun initPageView() {
        initFragments()
        initViewPager()
        initTab()
        // Both the pager and the tab bar are reset to the first page so they agree before any
        // requested jump is applied.
        mainViewPager.currentItem = 0
        mainTab.curPosition = 0
    }

    private fun initFragments() {
        val mainFragment = ZKMainFragment()
        //福利中心组件
        val welfareCenterFragment =
            ARouter.getInstance().build("/welfare/home")
                .navigation() as Fragment
        //用户中心组件
        val userFragment = ARouter.getInstance().build("/user/Mine")
            .navigation() as Fragment

        // The insertion order sets the page indices used by the tabs and jumps: 0 main, 1
        // discovery, 2 welfare center, 3 user center.
        fragments.add(mainFragment)
        fragments.add(ZKDiscoveryFragment())
        fragments.add(welfareCenterFragment)//福利中心
        fragments.add(userFragment)//用户中心
    }

    private fun initViewPager() {
        // Returns the prebuilt instances rather than creating new ones, so each page is the same
        // object held in fragments.
        mainViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // Swiping is turned off, so pages change only through the tab bar or jumpToFragment.
        mainViewPager.isUserInputEnabled = false
        (mainViewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(3)
        mainViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Every page except the first is reported as needing login.
                isNeedLoginPermission(position != 0)
                super.onPageSelected(position)
            }
        })
    }

    override fun showLoading() {
        mStatusView?.show()
        ZKLog.d("Loading---showLoading")
    }

    override fun hideLoading() {
        mStatusView?.hide()
        ZKLog.d("Loading---hideLoading")
    }

    private fun initTab() {
        mainTab.setViewPager(mainViewPager)
        // The listener only updates the title. Its false result is passed back to the tab bar
        // unchanged.
        mainTab.setTabSelectedListener {
            title = getTabText(it)
            false
        }
    }

    private fun getTabText(index: Int = 0): String {
        // The tab child at index must be a ZKTabButton. Any other view type makes the cast throw.
        val button = mainTab.getChildAt(index) as ZKTabButton
        return button.text.text.toString()
    }

    /**
     * Slides the bottom bar down by the unshown fraction of the tab height. With height 150,
     * process 0.5 gives translationY 75, and process 0 moves it a full 150. The tabs are clickable
     * only at process 1.
     */
    fun translationTab(process: Float) {
        mainTab.enable(process == 1f)
        mainTab.height.let { h ->
            val tabY = h * (1 - process)
            bottom.translationY = tabY
        }
    }

    private fun jumpToFragment(index: Int) {
        if (index < 0) {
            return
        }
        // Selection goes through a click on the tab view, so the tab bar's own switching and the
        // title listener both run. An index past the last tab throws.
        mainTab[index].performClick()
    }

    private fun eventListen() {
        // Action 10001 closes every other activity, leaving this one.
        LiveEventBus.get(ZKMainPageEvent::class.java).observe(this) {
            if (it.action == 10001) {
                ZKActivityUtils.finishOtherActivities(ZKHomeActivity::class.java)
            }
        }
        LiveEventBus.get(ZKLoginEvent::class.java).observe(this) {
            when (it.action) {
                // Action 1 (logged in) re-binds the analytics user, reports login over the socket
                // and re-checks the login gift. Action 2 reports a logout over the socket.
                1 -> {  //重新登录要再次上报socket
                    notifySensorLogin()//重新设置登录信息
                    SocketHelper.getService()?.sendLoginMsg(true)
                    getLoginGift()//获取登录礼包信息
                }
                2 -> {
                    SocketHelper.getService()?.sendLoginMsg(false)
                }
            }
        }
    }

    private fun initSocket() {
        // The message listener is added before the socket starts, so messages that arrive early
        // are still handled.
        SocketHelper.addMessageListener(ZKMessageHandleHelper)//Socket监听走了逻辑处理   注册监听事件
        SocketHelper.initSocket(this)
    }

    /**
     * 获取资源时在主线程刷新 AutoSize 全局密度
     */
    override fun getResources(): Resources {
        // Posts a density refresh on every call. The value returned is the current resources
        // object, not one refreshed by the posted task.
        runOnUiThread {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    override fun onDestroy() {
        super.onDestroy()
        ZKLog.d(TAG + "--onDestroy")
    }

    private fun initListener() {
        // Adds the companion's static listener, so download callbacks continue after this activity
        // is destroyed.
        ZKDownloadManager.registerStaticDownloadListener(onDownloadStaticListener)
    }

    // 显示首页首次登陆就弹窗礼包
    private fun getLoginGift() {
        // Guests get the home popup at once. Logged-in users first load the popup without showing
        // it, and then the gift response decides between the gift dialog and the popup.
        if (ZKUserInfoBean.isNotLogin()) {
            getHomeDialogData(isDialogShow = true)
            return
        }
        getHomeDialogData(isDialogShow = false)
        mViewModel.getLoginGift()
        // The request is sent on every call, but the observer is attached only once. Later calls
        // reuse the first observer, whose handling does not depend on the call.
        if (mViewModel.getLoginGift.hasObservers()) return
        mViewModel.getLoginGift.observe(this) {
            val errorHandler: ((AppException) -> Unit)? = { e -> ZKLog.d(e.toString()) }
            when (it) {
                is HttpResultState.Loading -> showDialog(it.loadingMessage)

                is HttpResultState.Success -> {
                    dismissDialog()
                    val data = it.data
                    if (data != null) {
                        // If a gift is available, the popup waits until the gift dialog is
                        // dismissed. Otherwise the popup is requested and shown now.
                        if (data.isCanGetGift) {
                            showDialogLoginGift(data)
                        } else if (!data.isCanGetGift) {
                            //请求并展示首页弹窗
                            getHomeDialogData(isDialogShow = true)
                        }

                    } else {
                        try {
                            // A null payload is replaced by a default ZKLoginGiftBean, so the
                            // gift-or-popup decision still runs.
                            val cls = Class.forName(ZKLoginGiftBean::class.java.name)
                            val bean = cls.newInstance() as ZKLoginGiftBean
                            if (bean.isCanGetGift) {
                                showDialogLoginGift(bean)
                            } else if (!bean.isCanGetGift) {
                                //请求并展示首页弹窗
                                getHomeDialogData(isDialogShow = true)
                            }
                        } catch (e: java.lang.Exception) {
                            errorHandler?.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    errorHandler?.invoke(it.error)
                }
            }
        }
    }

    //    弹窗后领取礼包
    private fun pickupLoginGift(id: Int) {
        // Guests cannot claim a gift, so nothing is sent. As in getLoginGift, the observer is
        // attached only once.
        if (ZKUserInfoBean.isNotLogin()) {
            return
        }
        mViewModel.pickupLoginGift(id)
        if (mViewModel.pickupLoginGift.hasObservers()) return
        mViewModel.pickupLoginGift.observe(this) {
            val errorHandler: ((AppException) -> Unit)? = { e -> ZKLog.d(e.toString()) }
            when (it) {
                is HttpResultState.Loading -> showDialog(it.loadingMessage)

                is HttpResultState.Success -> {
                    dismissDialog()
                    // Success is reported to the user whether or not the response carries data.
                    if (it.data != null) {
                        ZKXToastUtils.show("领取成功")
                    } else {
                        try {
                            val cls = Class.forName(ZKPickupGiftBean::class.java.name)
                            val bean = cls.newInstance() as ZKPickupGiftBean
                            ZKXToastUtils.show("领取成功")
                        } catch (e: java.lang.Exception) {
                            errorHandler?.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    errorHandler?.invoke(it.error)
                }
            }
        }
    }

    /**
     * 登录弹窗礼包
     */
    private fun showDialogLoginGift(bean: ZKLoginGiftBean) {
        val context = this
        var d: Dialog = ZKDialogUtils.Builder(context)
            .setContentView(R.layout.dialog_login_gift)
            .setTouchOutsideCancel(false)
            .setGravity(ZKDialogUtils.GravityView.CENTER)
            .setDialogStyle(ZKDialogUtils.DialogStyle.TITLE)
            .build()
        d.show()
        // Both buttons only dismiss, so closing or accepting the gift dialog claims the gift and
        // then requests the home popup. Back and outside taps are off because touch-outside cancel
        // is disabled.
        d.setOnDismissListener {
            pickupLoginGift(bean.id)
            getHomeDialogData(isDialogShow = true)  //显示每次弹窗
        }
        val tvGiftName: TextView = d.findViewById(R.id.tvGiftName)
        val ivGiftIcon: ImageView = d.findViewById(R.id.ivGiftIcon)
        d.findViewById<View>(R.id.ivClose).setOnClickListener {
            d.dismiss()
        }
        d.findViewById<View>(R.id.ivPickUp).setOnClickListener {
            d.dismiss()
        }

        ZKImageLoaderUtil.getInstance().loadNormal(bean.icon, this, ivGiftIcon)

        tvGiftName.text = bean.name
    }


    /**
     * 首页自定义弹窗
     */
    private fun getHomeDialogData(isDialogShow: Boolean) {
        mViewModel.getHomeDialogData()
        // Earlier observers are removed before a new one is attached, so the isDialogShow of the
        // latest call decides whether the result is shown. A newly attached LiveData observer also
        // receives the value already held, if any.
        mViewModel.getHomeDialogData.removeObservers(this)
        mViewModel.getHomeDialogData.observe(this) {
            val errorHandler: ((AppException) -> Unit)? = { e -> ZKLog.d(e.toString()) }
            when (it) {
                is HttpResultState.Loading -> showDialog(it.loadingMessage)

                is HttpResultState.Success -> {
                    dismissDialog()
                    val data = it.data
                    if (data != null) {
                        showHomeDialog(data, isDialogShow)
                    } else {
                        try {
                            // A null payload falls back to a default ZKColumnBean. showHomeDialog
                            // then still applies its own enable check.
                            val cls = Class.forName(ZKColumnBean::class.java.name)
                            val bean = cls.newInstance() as ZKColumnBean
                            showHomeDialog(bean, isDialogShow)
                        } catch (e: java.lang.Exception) {
                            errorHandler?.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    errorHandler?.invoke(it.error)
                }
            }
        }
    }

    /**
     * 埋点
     */
    private fun homePopUpStatistics(label: Int, dialogID: Int?) {
        // Popup statistics are sent only for logged-in users. Label 2 records an image click and
        // label 3 records a close.
        if (ZKUserInfoBean.isNotLogin()) {
            return
        }
        mViewModel.homePopUpStatistics(label, dialogID)
        if (mViewModel.homePopUpStatistics.hasObservers()) return
        mViewModel.homePopUpStatistics.observe(this) {
            ZKLog.d(" ---homePopUpStatistics $it")
        }
    }

    /**
     * 首页自定义弹窗
     */
    private fun showHomeDialog(bean: ZKColumnBean, isDialogShow: Boolean) {
        // Shows the popup only when the caller asks for it, the bean enables it, and no popup has
        // been shown yet. The flag is set before building the dialog, so a second result cannot
        // open another one.
        if (isDialogShow && bean.isDialogEnable() && !isShowedDialog) {  //如果同一个登陆阶段同一个首页弹窗有打开2次的话，只弹1次
            isShowedDialog = true
            var d: Dialog? = ZKXDialogUtils(this, R.layout.dialog_home_columns)
                .setShowCloseView(true)
                .setWidthPercent(0.85f)
                .build()
            val ivImage = d?.findViewById<ImageView>(R.id.ivImage)
            val ivClose = d?.findViewById<ImageView>(R.id.ivClose)
            Glide.with(this).asBitmap().load(bean.image).into(object :
                CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Fits the image to 85% of the screen width and scales its height to keep the
                    // aspect ratio, using integer division. On a 1080-pixel screen the width is
                    // 918, so a 600x400 bitmap gets height 400*918/600 = 612.
                    val roundedWidth = (ZKScreenUtils.getScreenWidth(this@ZKHomeActivity) * 0.85f).roundToInt()
                    val width = roundedWidth
                    val h = resource.height * width / resource.width
                    (ivImage?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        height = h
                    }
                    (ivImage?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        this.width = width
                    }
                    ZKImageLoaderUtil.getInstance().loadNormal(resource, this@ZKHomeActivity, ivImage)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })

            // Both the close button and the image record their own label, then dismiss.
            ivClose?.singleClick {
                homePopUpStatistics(3, bean.id)
                d?.dismiss()
            }

            ivImage?.singleClick {
                homePopUpStatistics(2, bean.id)
                d?.dismiss()
            }

        }
    }

    // 实现 IWelfareCenterPageAction 接口
    override fun getWelfareCenterNeedShowFragmentIndex(): Int {
        // One-shot read: returns the pending welfare-center page index and resets it to -1, so the
        // page is applied only once per request.
        val needJumpWelfareCenterFragmentIndex = jumpWelfareCenterFragmentIndex;
        jumpWelfareCenterFragmentIndex = -1
        return needJumpWelfareCenterFragmentIndex;
    }

    override fun getWelfareCenterNeedShowVipLevel(): Int {
        // One-shot read of the requested VIP level, reset to -1 after it is returned.
        val needWelfareCenterNeedShowVipLevel = welfareCenterNeedShowVipLevel;
        welfareCenterNeedShowVipLevel = -1
        return needWelfareCenterNeedShowVipLevel;
    }

    override fun isInviteWebViewCanGoBack(isInviteWebViewCanGoBack: Boolean) {
        this.isInviteWebViewCanGoBack = isInviteWebViewCanGoBack;
    }

    override fun getAdPageId(): Int {
        // One-shot read of the ad page id, reset to -1 so a later read gets no stale value.
        val adPageId = adPageId
        this.adPageId = -1;
        return adPageId;
    }


    override fun onBackPressed() {
        // The back press is swallowed only while the flag is set and the pager shows page index 1.
        // On any other page, or with the flag cleared, normal back handling runs.
        if (isInviteWebViewCanGoBack && mainViewPager != null && mainViewPager.currentItem == 1) {
            // 邀请页WebView可返回且当前在第二页时，不处理返回
            return
        } else {
            // 否则，执行默认的返回操作
            super.onBackPressed()
        }
    }
}
