/*
 * Drives the recommend home tab: it sets up a card-stack carousel, a claim-record marquee, a
 * five-column shortcut grid and a paged hot-game list. It then observes ZKMainViewModel's LiveData
 * and fires the requests. Each observer turns HttpResultState Loading, Success and Error into
 * dialog handling and view updates, and the hot-game observer also ends pull-to-refresh and hides
 * the host activity's loading overlay. Pull-to-refresh reruns the whole request batch, while the
 * welfare banner is refetched on every resume. A static download listener lights the download
 * badge between listener() and onDestroyView, and a game-removal event reloads the hot list.
 */
package com.zk.gamebox.home.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.bean.ZKListWrapper
import com.dranerio.common.bean.ZKOnLineServiceBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.bridge.home.IHomePageAction
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKGamePullOffShelvesEvent
import com.dranerio.common.host.ZKHostManager
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKActivityUtils
import com.dranerio.common.utils.ZKSensorsUtils
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.show
import com.dranerio.common.utils.visible
import com.dranerio.common.widget.ZKCardOverBannerView
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.http.httpbase.Error as ZKError
import com.zhpan.bannerview.BannerViewPager
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKBasicGameBean
import com.zk.gamebox.home.bean.ZKColumnBean
import com.zk.gamebox.home.bean.ZKHomeGameRecommendBean
import com.zk.gamebox.home.bean.ZKHomeMarqueeBean
import com.zk.gamebox.home.bean.ZKMainFeaturesBean
import com.zk.gamebox.home.ui.activity.ZKCouponCenterActivity
import com.zk.gamebox.home.ui.activity.ZKDownloadCenterActivity
import com.zk.gamebox.home.ui.activity.ZKHomeActivity
import com.zk.gamebox.home.ui.adapter.ZKHomeCardBannerAdapter
import com.zk.gamebox.home.ui.adapter.ext.setGameBeanItemClick
import com.zk.gamebox.home.ui.adapter.itembinder.ZKMainFeatureItemBinder
import com.zk.gamebox.home.ui.adapter.itembinder.ZKMainGameItemBinder
import com.zk.gamebox.home.ui.viewmodel.ZKMainViewModel
import com.zk.qcloudcos.cos.download.ZKDownloadManager
import com.zk.qcloudcos.cos.download.impl.OnStaticDownloadListener
import kotlinx.android.synthetic.main.fragment_home_main.*
import kotlin.math.ceil

@SensorsDataFragmentTitle(title = "推荐")
class ZKMainFragment : ZKBaseVmFragment<ZKMainViewModel>() {
    /** 静态下载回调 */
    private val onDownloadStaticListener = object : OnStaticDownloadListener {
        override fun onState(state: Int, downloadId: String) {
            stateCheck(state, downloadId)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_home_main
    }

    /**
     * Order matters: views and adapters must exist before observers are attached, and observers
     * must be attached before request() emits results into them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initView()
        listener()
        request()
    }

    /**
     * Also the pull-to-refresh action, so every call reloads all sections; pageReset runs before
     * getHotGameList so the list restarts from its first page instead of appending.
     */
    private fun request() {
        mViewModel.apply {
            getHotWordList()
            requestRecommendListData()
            requestWelFareList()
            rvGame.pageReset()
            getHotGameList()
            getOnLineService()
        }
    }

    /**
     * The welfare banner is refetched each time the tab becomes visible again, not only on
     * pull-to-refresh.
     */
    override fun onResume() {
        super.onResume()
        // 请求福利列表数据
        requestWelFareList()
        checkPageAction()
    }

    /**
     * 福利Table数据请求
     */
    private fun requestWelFareList() {
        mViewModel.getWelfareList()
    }

    // 初始化View
    private fun initView() {
        // The refresh spinner is stopped only in the hot-game observer, so a refresh ends when
        // that list answers, whatever the other requests do.
        refreshView.setOnRefreshListener {
            request()
        }
        // 推荐游戏轮播
        bannerViewInit()
        // 领取记录跑马灯
        marqueeViewInit()
        // RecyclerView
        recyclerViewInit()

        ivWelfare.apply {
            ZKSensorsUtils.setViewProperties("element_content", "首页banner", this)
        }
        // The overlay stays up until the first hot-game state arrives and actHideLoading runs.
        actShowLoading()
    }

    /**
     * 轮播图初始化
     */
    private fun bannerViewInit() {
       (bannerView as ZKCardOverBannerView<ZKHomeGameRecommendBean>).setChildCardCount(3)
            .setChildScaleWidthForParent(0.689f)
            .setCardTransformerAdapter {
                // Cards behind the front one are scaled to 0.83 and faded to 0.75; with three
                // child cards and autoplay every 5 × 1000 = 5000 ms, the carousel loops through
                // the recommend list.
                onGeTranslationScale {
                    0.83f
                }
                onGeTranslationAlpha {
                    0.75f
                }
                // The computed alpha goes to the inner clAlgha layout rather than to the whole
                // item view.
                onSetViewAlpha { _, alpha, itemView ->
                    itemView.findViewById<ConstraintLayout>(R.id.clAlgha).alpha = alpha
                }
            }
            .setCardOverStyle(2)
            .setIndicatorVisibility(View.GONE)
            .setCanLoop(true)
            .setAutoPlay(true)
            .setInterval(DateUtils.SECOND_IN_MILLIS.toInt() * 5)
            .setLifecycleRegistry(lifecycle)
            .setScrollDuration(800)
            .setAdapter(ZKHomeCardBannerAdapter(bannerView as ZKCardOverBannerView<ZKHomeGameRecommendBean>))
    }

    /**
     * Registers click, scroll, event-bus and LiveData observers plus the download listener; it
     * runs once per initData.
     */
    private fun listener() {
        // 滑动事件监听
        scrollView.setOnScrollChangeListener { _: View?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY <= 0) {
                // The search bar background fades in over the first mViewModel.scrollY pixels of
                // scrolling.
                ivSearchBg.alpha = 0f
            } else if (scrollY >= 1 && scrollY < mViewModel.scrollY) {
                // Linear ramp: with mViewModel.scrollY = 200 and scrollY = 50, alpha = 50 / 200 =
                // 0.25; from 200 on it is fully opaque.
                val f = scrollY.toFloat() / mViewModel.scrollY
                ivSearchBg.alpha = f
            } else {
                ivSearchBg.alpha = 1f
            }
        }
        // 搜索点击
        tvSearchView.setOnClickListener { v: View? ->
            ARouter.getInstance().build("/home/search").navigation()
        }
        // 下载按钮点击
        ivDownload.setOnClickListener { v: View? ->
            ARouter.getInstance().build("/home/downloadCenter").navigation()
            // Opening the download center clears the badge that stateCheck sets.
            vRed.gone()
        }
        // 游戏下架事件接收
        LiveEventBus.get(ZKGamePullOffShelvesEvent::class.java).observe(this) {
            // Reloads the hot list when any game is reported pulled off shelves, so removed titles
            // disappear.
            mViewModel.getHotGameList()
        }
        // 热门游戏请求回调
        mViewModel.hotGameListData.observe(this) { state: HttpResultState<ZKListWrapper<ZKBasicGameBean>> ->
            refreshView.finishRefresh()
            actHideLoading()
            // Shows the error view, sized to mViewModel.errorHeight, only when the list is empty;
            // if pages are already shown, a failure leaves them in place.
            val error: ((AppException) -> Unit) = b@{
                if (rvGame.adapter.itemCount == 0) {
                    rvGame.layoutParams.height = mViewModel.errorHeight
                    rvGame.setAppException(it)
                }
            }
            when (state) {
                is HttpResultState.Loading -> showDialog(state.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    // The list height goes back to WRAP_CONTENT before new rows are set, undoing
                    // any error height set earlier.
                    state.data?.let {
                        it.rows.run {
                            rvGame.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            rvGame.setListData(this)
                        }
                    } ?: run {
                        // With null data an empty wrapper is built by reflection and its rows are
                        // shown; if construction throws, the failure goes to the empty-list error
                        // view as ZKError.UNKNOWN.
                        try {
                            (Class.forName(ZKListWrapper::class.java.name).newInstance() as ZKListWrapper<ZKBasicGameBean>).rows.let {
                                rvGame.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                rvGame.setListData(it)
                            }
                        } catch (e: Exception) {
                            error(
                                AppException(
                                    ZKError.UNKNOWN,
                                    e
                                )
                            )
                        }
                    }
                }
                is HttpResultState.Error -> {
                    // Error states also go through the empty-list check, so a failed load of a
                    // later page does not replace the list.
                    dismissDialog()
                    error(state.error)
                }
                else -> {}
            }
        }

        // 福利请求回调
        mViewModel.welFareListData.observe(this) { state: HttpResultState<List<ZKColumnBean>?> ->
            when (state) {
                is HttpResultState.Loading -> showDialog(state.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    // Only the first column in the list drives the welfare image; any further
                    // entries are ignored.
                    state.data?.let {
                        it.run {
                            if (this.isNotEmpty()) {
                                // The image is shown only when status is exactly 1; a null or
                                // other status hides it while still loading the picture and click
                                // target.
                                val bean = this[0]
                                //福利显示处理
                                ivWelfare.show(bean.status != null && bean.status == 1)
                                //图片加载
                                ZKImageLoaderUtil.getInstance()
                                    .loadNormal(bean.image, context, ivWelfare)
                                // The click handler captures this bean, so each successful
                                // response rebinds the jump to the newest first column.
                                ivWelfare.setOnClickListener {
                                    //跳转
                                    ZKActivityTools.columnJumpActivity(
                                        bean.pageId, bean.jumpType,
                                        bean.jumpUrl, bean.name
                                    )
                                }
                            } else {
                                ivWelfare.gone()
                            }
                        }
                    } ?: run {
                        try {
                            // This list is created empty, so this branch ends in ivWelfare.gone():
                            // null data hides the welfare image.
                            mutableListOf<ZKColumnBean>().run {
                                if (this.isNotEmpty()) {
                                    val bean = this[0]
                                    //福利显示处理
                                    ivWelfare.show(bean.status != null && bean.status == 1)
                                    //图片加载
                                    ZKImageLoaderUtil.getInstance()
                                        .loadNormal(bean.image, context, ivWelfare)
                                    ivWelfare.setOnClickListener {
                                        //跳转
                                        ZKActivityTools.columnJumpActivity(
                                            bean.pageId, bean.jumpType,
                                            bean.jumpUrl, bean.name
                                        )
                                    }
                                } else {
                                    ivWelfare.gone()
                                }
                            }
                        } catch (ignore: Exception) {
                        }
                    }
                }
                is HttpResultState.Error -> dismissDialog()
                else -> {}
            }
        }

        // 搜索框热词请求回调
        mViewModel.hotWordListData.observe(this) { state: HttpResultState<List<String?>?> ->
            when (state) {
                is HttpResultState.Loading -> showDialog(state.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    // Only the first hot word becomes the search hint; an empty list keeps the
                    // current text.
                    state.data?.let {
                        it.run {
                            if (this.isNotEmpty()) {
                                tvSearchView.text = this[0]
                            }
                        }
                    } ?: run {
                        // On null data the hint is set only if the reflectively created list has
                        // entries; any exception here is swallowed and the hint stays as it was.
                        try {
                            (Class.forName(MutableList::class.java.name).newInstance() as MutableList<String>).run {
                                if (this.isNotEmpty()) {
                                    tvSearchView.text = this[0]
                                }
                            }
                        } catch (ignore: Exception) {
                        }
                    }
                }
                is HttpResultState.Error -> dismissDialog()
                else -> {}
            }
        }
        //获取轮播数据
        mViewModel.recommendListData.observe(this) { state: HttpResultState<List<ZKHomeGameRecommendBean>?> ->
            when (state) {
                is HttpResultState.Loading -> showDialog(state.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    // create rebuilds the carousel pages from the full recommend list each time a
                    // success arrives.
                    state.data?.let {
                        it.run {
                            (bannerView as BannerViewPager<ZKHomeGameRecommendBean>).create(this)
                        }
                    } ?: run {
                        try {
                            // Null data builds the carousel from an empty list.
                            mutableListOf<ZKHomeGameRecommendBean>().run {
                                (bannerView as BannerViewPager<ZKHomeGameRecommendBean>).create(this)
                            }
                        } catch (ignore: Exception) {
                        }
                    }
                }
                is HttpResultState.Error -> dismissDialog()
                else -> {}
            }
        }

        mViewModel.onLineServiceData.observe(this) { state: HttpResultState<ZKOnLineServiceBean>? ->
            when (state) {
                is HttpResultState.Loading -> showDialog(state.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    // A non-null response stores its kefuUrl as the global service host for other
                    // screens to use.
                    state.data?.run { ZKHostManager.serviceHost = this.kefuUrl } ?: run {
                        try {
                            val bean =
                                Class.forName(ZKOnLineServiceBean::class.java.name).newInstance() as ZKOnLineServiceBean
                            // Null data falls back to the kefuUrl of a freshly constructed bean;
                            // construction failures are ignored and the previous host stays.
                            ZKHostManager.serviceHost = bean.kefuUrl
                        } catch (ignore: Exception) {
                        }
                    }
                }
                is HttpResultState.Error -> dismissDialog()
                else -> {}
            }
        }
        //注册静态下载回调监听
        ZKDownloadManager.registerStaticDownloadListener(onDownloadStaticListener)
    }

    //宿主Activity加载框显示
    private fun actShowLoading() {
        // The overlay belongs to the host activity, so it is shown only when this fragment sits
        // inside ZKHomeActivity; other hosts get no overlay.
        if (activity is ZKHomeActivity) {
            (activity as ZKHomeActivity).showLoading()
        }
    }

    private fun actHideLoading() {
        if (activity is ZKHomeActivity) {
            (activity as ZKHomeActivity).hideLoading()
        }
    }

    /**
     * 状态处理
     *
     * @param state 状态码
     */
    private fun stateCheck(state: Int = 0, downloadId: String? = "") {
        // Only download states listed in downloadNotifyStates raise the badge; the downloadId is
        // not used.
        if (mViewModel.downloadNotifyStates.contains(state)) {
            // The badge is skipped while the download center is on top, since the user is already
            // looking at downloads.
            if (ZKActivityUtils.getTopActivity() !is ZKDownloadCenterActivity) {
                vRed.visible()
            }
        }
    }

    //领取记录跑马灯数据
    private fun marqueeViewInit() {
        // Entries flip every 5 × 1000 = 5000 ms; the marquee request is issued here, apart from
        // request(), so pull-to-refresh does not reload it.
        marqueeView.setFlipInterval(DateUtils.SECOND_IN_MILLIS.toInt() * 5)
        mViewModel.requestMarqueeData()
        mViewModel.marqueeListData.observe(this) { state: HttpResultState<List<ZKHomeMarqueeBean>?> ->
            when (state) {
                is HttpResultState.Loading -> showDialog(state.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    state.data?.let {
                        it.run {
                            // Each entry reads nickname plus the amount divided by 100 and rounded
                            // up: amount 250 gives ceil(2.5) = 3, amount 200 gives 2.
                            marqueeView.startWithList(map {"${it.nickname}共领取${ceil(it.amount / 100.0).toInt()}元"})
                        }
                    } ?: run {
                        try {
                            // Null data starts the marquee with an empty list.
                            mutableListOf<ZKHomeMarqueeBean>().run {
                                marqueeView.startWithList(map {"${it.nickname}共领取${ceil(it.amount / 100.0).toInt()}元"})
                            }
                        } catch (ignore: Exception) {
                        }
                    }
                }
                is HttpResultState.Error -> dismissDialog()
                else -> {}
            }
        }
    }

    /**
     * 初始化功能入口与热门游戏列表
     */
    private fun recyclerViewInit() {
        // The shortcut grid is static: its items come from mViewModel.featuresListData, with no
        // paging or refresh of its own.
        BaseBinderAdapter().run {
            // 点击处理
            this.setOnItemClickListener { _, _, position ->
                featuresRoute(position)
            }
            addItemBinder(ZKMainFeaturesBean::class.java, ZKMainFeatureItemBinder(), null)
            // Five columns, one per shortcut handled in featuresRoute, positions 0 to 4.
            rvFeatures.layoutManager = GridLayoutManager(this@ZKMainFragment.context, 5)
            rvFeatures.adapter = this
            rvFeatures.setRefreshEnable(false)
            rvFeatures.setLoadMoreEnable(false)
            rvFeatures.setListData(mViewModel.featuresListData)
        }

        BaseBinderAdapter().run {
            //数据适配
            setGameBeanItemClick()
            // Hot-game rows are built with download disabled, so these rows do not start
            // downloads.
            addItemBinder(ZKBasicGameBean::class.java, ZKMainGameItemBinder().apply {
                this.setDownloadEnable(false)
            }, null)

            // The list is nested in scrollView, so its own refresh and nested scrolling are off;
            // the outer refreshView and scrollView handle those gestures.
            rvGame.setRefreshEnable(false)
            rvGame.setHasFixedSize(false)
            rvGame.setNestedScrollingEnabled(false)
            rvGame.layoutManager = LinearLayoutManager(this@ZKMainFragment.context)
            rvGame.adapter = this
            rvGame.setShowNoMoreDataFooter(true)
            // Load-more passes the list's page number to getHotGameList; request() calls it with
            // no page after pageReset.
            rvGame.setOnRequestCallBack { pageNo ->
                mViewModel.getHotGameList(pageNo)
            }
        }
    }

    /**
     * 功能入口跳转
     *
     * @param position 用户点击条目
     */
    private fun featuresRoute(position: Int) {
        // Positions match the order of featuresListData; any other position does nothing.
        when (position) {
            0 -> {
                // Positions 0, 2 and 3 first pass through isLogin with the goToHomeRecommendPage
                // action and do not navigate when it returns false; positions 1 and 4 open without
                // that check.
                if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.goToHomeRecommendPage)) {
                    ARouter.getInstance()
                        .build("/phone/main")
                        .navigation()
                }
            }
            1 -> {
                // The target page's title is taken from the clicked shortcut's name, and gameType
                // is fixed at 0.
                ARouter.getInstance().build("/home/gamePayDownload")
                    .withString("title", mViewModel.featuresListData[position].name)
                    .withInt("gameType", 0)
                    .navigation()
            }
            2 -> {
                if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.goToHomeRecommendPage)) {
                    ARouter.getInstance().build("/welfare/invitation")
                        .navigation()
                }
            }
            3 -> {
                if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.goToHomeRecommendPage)) {
                    startActivity(
                        Intent(activity, ZKCouponCenterActivity::class.java)
                    )
                }
            }
            4 -> {
                ARouter.getInstance().build("/welfare/vip").navigation()
            }
        }
    }

    /**
     * 检测广告是否有页面事件产生
     */
    private fun checkPageAction() {
        val mainActivity: FragmentActivity? = activity
        // Only hosts that implement IHomePageAction are queried for an ad page id; a detached
        // fragment or another host returns at once.
        if (mainActivity == null || mainActivity !is IHomePageAction) {
            return
        }
        if ((mainActivity as IHomePageAction).getAdPageId() != -1) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in listener(), so the download manager no longer calls
        // stateCheck on this view after it is destroyed.
        ZKDownloadManager.removeStaticDownloadListener(onDownloadStaticListener)
    }
}
