/*
 * Shows one game's detail screen: a collapsing header with cover, logo, name, score, tags and a
 * coupon card, plus a two-page pager holding a detail page and a reviews page. initData restores
 * any pages the fragment manager kept, wires the views, then calls request, which either refreshes
 * the reviews page or asks the view model for the game detail and rating count. The observers set
 * up in createObserver render each HttpResultState those requests emit. Collection state lives in
 * the imCollection view's tag as a Boolean, and the click handler, the collection observer and the
 * scroll listener all read it. Successful payments reported by the base class request the detail
 * again.
 */
package com.zk.gamebox.home.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.bean.ZKCouponCodeBean
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKGamePullOffShelvesEvent
import com.dranerio.common.event.ZKMinePageEvent
import com.dranerio.common.imageloader.ZKImageCornerType
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.sensors.GameClickEvent
import com.dranerio.common.share.ShareConfig
import com.dranerio.common.ui.activity.ZKBasePaymentActivity
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.format
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.setMaxText
import com.dranerio.common.utils.show
import com.dranerio.common.utils.visible
import com.dranerio.common.widget.PayOrderDialog
import com.dranerio.common.widget.ZKFakeBoldTextView
import com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout
import com.dranerio.common.widget.roundview.RConstraintLayout
import com.dranerio.common.widget.roundview.RLinearLayout
import com.dranerio.common.widget.statusview.ZKStatusView
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.util.getDp
import com.dranerio.videoplayer.ui.controller.PortraitWhenFullScreenController
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameDetailBean
import com.zk.gamebox.home.bean.ZKGameRating
import com.zk.gamebox.home.ui.fragment.ZKGameDetailFragment
import com.zk.gamebox.home.ui.fragment.ZKGameReviewFragment
import com.zk.gamebox.home.ui.viewmodel.ZKGameDetailViewModel2
import com.zk.gamebox.home.ui.widget.TagWrapperView
import com.zk.gamebox.home.utils.init
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView
import xyz.doikki.videoplayer.player.VideoView

/**
 * Implements the base payment listener so the payment flow calls back into the success, channel
 * and timeout methods below, and PayOrderDialog's click listener so a chosen channel reaches
 * dialogGotoPay.
 */
class ZKGameDetailActivity : ZKBasePaymentActivity<ZKGameDetailViewModel2>(),
    ZKBasePaymentActivity.IOnPayListener, PayOrderDialog.IOnClickListener {
    //视频播放器
    private var mVideoView: VideoView? = null
    private var mController: PortraitWhenFullScreenController? = null

    private var minAlphaRange = .3f   //开始变化透明度变化的程度
    private var maxAlphaRange = .7f    //结束变化透明度变化的程度

    private var mCurPos = -1
    private var mLastPos = -1

    /**
     * Must hold a decimal integer before request runs, because toInt() is called on it for the
     * rating request, the reviews page and the rating screen extra.
     */
    @JvmField
    var gameId = ""
    /**
     * Read only by gameSensors, where an empty name skips tracking.
     */
    @JvmField
    var gameName = ""
    /**
     * Last bean rendered on success; the coupon observer changes its coupons in place and renders
     * it again instead of reloading.
     */
    var gameDetail: ZKGameDetailBean? = null
    private var mPayDialog: PayOrderDialog? = null

    /**
     * Copied onto every rendered bean just before the download view is initialised with it.
     */
    @JvmField
    var gameSource = ""
    /**
     * Index 0 must be a ZKGameDetailFragment and index 1 a ZKGameReviewFragment; the casts in
     * createObserver, initTab and request rely on this order.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Created with this activity at construction time; initView attaches it to the pager.
     */
    private val adapter = ZKGameDetailPagerAdapter(this, supportFragmentManager)
    /**
     * Registered as a field so registration happens before the activity starts, which the Activity
     * Result API requires. When the rating screen returns RESULT_OK while the reviews page is
     * showing, autoRefresh fires the refresh listener, request(false) sees page 1 and only the
     * reviews page reloads.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK && findViewById<ViewPager>(R.id.viewPager).currentItem == 1) {
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).autoRefresh()
        }
    }

    override fun layoutId(): Int = R.layout.activity_game_detail

    /**
     * Order matters: restored pages must be in fragments before the first success decides whether
     * to build new ones, and initView must attach the adapter and listeners before request reads
     * the pager's current page.
     */
    override fun initData(savedInstanceState: Bundle?) {
        onPayListener = this
        // Pages that the fragment manager restored stay this screen's pages, so none are built on
        // the first load, and the reviews page gets this screen's callbacks again.
        (0..1).mapNotNullTo(fragments) { supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$it") }
        (fragments.getOrNull(1) as? ZKGameReviewFragment)?.apply {
            refreshStateCallback = ReviewRefreshCallback(this@ZKGameDetailActivity)
            onDisplayRatingCountCallback = ReviewFailureHandler(this@ZKGameDetailActivity)
        }
        // Sets up the header, listeners and pager before any data arrives.
        initView()
        //请求数据
        request()
        // Tracking runs after the request is sent, so it does not wait for the detail to load.
        gameSensors()
    }

    /**
     * When the running screen is reused for a new intent, only the page is reset to the detail
     * tab, and only once both pages exist; gameId and the loaded data stay as they were.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (adapter.count == 2 && findViewById<ViewPager>(R.id.viewPager).currentItem != 0) {
            findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        }
    }

    /**
     * Builds the click event from this activity through GameSensorsParamsProvider and tracks it,
     * unless gameName is empty.
     */
    private fun gameSensors(){
        if (!TextUtils.isEmpty(gameName)) {
            val provider = GameSensorsParamsProvider(this)
            GameClickEvent(provider).track()
        }
    }

    /**
     * Each observer follows the same pattern: Loading shows the progress dialog, Success dismisses
     * it and renders, Error dismisses it and hands the AppException to that stream's error
     * handler.
     */
    override fun createObserver() {
        mViewModel.gameDetailData.observe(this) { resultState ->
            if (findViewById<ZKStatusView>(R.id.statusViewDetail).visibility != View.VISIBLE) {
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            }
            // Built once per emission and shared by the Error case and the catch of the null-data
            // path.
            val onError: (AppException) -> Unit = GameDetailErrorHandler(this)
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    val resultData = resultState.data
                    resultData?.let { bean ->
                        findViewById<ZKStatusView>(R.id.statusViewDetail).hide()
                        gameDetail = bean
                        changeCollectionView(bean.isCollect == 1)

                        //游戏背景
                        ZKImageLoaderUtil.getInstance().loadNormal(if (TextUtils.isEmpty(bean.background)) bean.logo else bean.background, this@ZKGameDetailActivity, findViewById<ImageView>(R.id.ivGameCover))
                        ZKImageLoaderUtil.getInstance().loadCorners(bean.logo, this@ZKGameDetailActivity,
                            findViewById<ShapeableImageView>(R.id.ivDownloadIcon),  ZKImageCornerType.ALL, ZKScreenUtils.dp2px(this, 10f))
                        val tvAppName = findViewById<TextView>(R.id.tvAppName)
                        // Both the header label and the collapsed title label get the same limit
                        // of 8.
                        tvAppName.setMaxText(bean.name, 8)
                        val gameNameTitle = findViewById<ZKFakeBoldTextView>(R.id.tvGameName)
                        gameNameTitle.setMaxText(bean.name, 8)
                        // TextUtils.isEmpty treats null like an empty string, so a missing score
                        // hides the whole score row.
                        findViewById<RLinearLayout>(R.id.rllSore).setVisibility(if (TextUtils.isEmpty(bean.score)) View.GONE else View.VISIBLE)
                        findViewById<TextView>(R.id.tvScore).setText(bean.score)
                        // 分享
                        findViewById<ImageView>(R.id.ivShare).setOnClickListener {
                            val shareConfig = ShareConfig()
                            shareConfig.title = bean.name
                            shareConfig.content = bean.introduce
                            shareConfig.img = bean.logo
                            shareConfig.url = bean.shareLink
                            showShareDialog(shareConfig)
                        }
                        // Clearing first keeps repeated loads or refreshes from stacking tags onto
                        // the rows.
                        findViewById<TagWrapperView>(R.id.liTagOne).removeAllViews()
                        findViewById<TagWrapperView>(R.id.liTagTwo).removeAllViews()
                        // 前两个标签放第一行,第三、四个放第二行,其余不显示
                        val tagsOne = ArrayList<String>()
                        val tagsTwo = ArrayList<String>()
                        // For tags [a, b, c, d, e], row one gets a and b, row two gets c and d,
                        // and e is dropped; null tags leave both rows empty.
                        bean.tags?.forEachIndexed { index, tag ->
                            if (index < 4) {
                                if (index < 2) tagsOne.add(tag) else tagsTwo.add(tag)
                            }
                        }
                        findViewById<TagWrapperView>(R.id.liTagOne).addTexts(tagsOne, R.drawable.home_shape_bg_corners_80000000_4, R.color.white, 8)
                        findViewById<TagWrapperView>(R.id.liTagTwo).addTexts(tagsTwo, R.drawable.home_shape_bg_corners_80000000_4, R.color.white, 8)
                        // An empty list means a first load with nothing restored. Both pages are
                        // built here, and the adapter is notified because it was attached in
                        // initView while the list was still empty.
                        if (fragments.isEmpty()) {
                            fragments.add(ZKGameDetailFragment.newInstance(bean))
                            fragments.add(ZKGameReviewFragment(gameId.toInt(),
                                ReviewRefreshCallback(this@ZKGameDetailActivity),
                                ReviewFailureHandler(this@ZKGameDetailActivity)))
                            if (findViewById<ViewPager>(R.id.viewPager).adapter != null) {
                                findViewById<ViewPager>(R.id.viewPager).adapter?.notifyDataSetChanged()
                            }
                        } else {
                            // On later loads the existing detail page is reused and updated in
                            // place rather than replaced.
                            val fragment = adapter.getItem(0) as ZKGameDetailFragment
                            fragment.display(bean)
                            fragment.getRecommendedGame()
                        }
                        // Renders the coupon card from bean.coupons.
                        setWelfare(bean)
                        bean.gameSource = gameSource
                        // gameSource must already be set on the bean when the download view
                        // receives it, together with a DownloadActionHandler bound to the same
                        // bean.
                        findViewById<ZKDownloadView>(R.id.tvDownload).init(bean, DownloadActionHandler(this@ZKGameDetailActivity, bean))
                    } ?: try {
                        //防止bean为null,-------------顶部占位
                        val bean = ZKGameDetailBean::class.java.newInstance()
                        // With null data, a bean created by reflection with default field values
                        // goes through the same rendering as the branch above. If creating or
                        // rendering it throws, the exception reaches onError wrapped as an UNKNOWN
                        // AppException.
                        findViewById<ZKStatusView>(R.id.statusViewDetail).hide()
                        gameDetail = bean
                        changeCollectionView(bean.isCollect == 1)
                        //游戏背景
                        ZKImageLoaderUtil.getInstance().loadNormal(if (TextUtils.isEmpty(bean.background)) bean.logo else bean.background, this@ZKGameDetailActivity, findViewById<ImageView>(R.id.ivGameCover))
                        ZKImageLoaderUtil.getInstance().loadCorners(bean.logo, this@ZKGameDetailActivity,
                            findViewById<ShapeableImageView>(R.id.ivDownloadIcon),  ZKImageCornerType.ALL, ZKScreenUtils.dp2px(this, 10f))
                        val tvAppName = findViewById<TextView>(R.id.tvAppName)
                        tvAppName.setMaxText(bean.name, 8)
                        val gameNameTitle = findViewById<ZKFakeBoldTextView>(R.id.tvGameName)
                        gameNameTitle.setMaxText(bean.name, 8)
                        findViewById<RLinearLayout>(R.id.rllSore).setVisibility(if (TextUtils.isEmpty(bean.score)) View.GONE else View.VISIBLE)
                        findViewById<TextView>(R.id.tvScore).setText(bean.score)
                        // 分享
                        findViewById<ImageView>(R.id.ivShare).setOnClickListener {
                            val shareConfig = ShareConfig()
                            shareConfig.title = bean.name
                            shareConfig.content = bean.introduce
                            shareConfig.img = bean.logo
                            shareConfig.url = bean.shareLink
                            showShareDialog(shareConfig)
                        }
                        findViewById<TagWrapperView>(R.id.liTagOne).removeAllViews()
                        findViewById<TagWrapperView>(R.id.liTagTwo).removeAllViews()
                        // 前两个标签放第一行,第三、四个放第二行,其余不显示
                        val tagsOne = ArrayList<String>()
                        val tagsTwo = ArrayList<String>()
                        bean.tags?.forEachIndexed { index, tag ->
                            if (index < 4) {
                                if (index < 2) tagsOne.add(tag) else tagsTwo.add(tag)
                            }
                        }
                        findViewById<TagWrapperView>(R.id.liTagOne).addTexts(tagsOne, R.drawable.home_shape_bg_corners_80000000_4, R.color.white, 8)
                        findViewById<TagWrapperView>(R.id.liTagTwo).addTexts(tagsTwo, R.drawable.home_shape_bg_corners_80000000_4, R.color.white, 8)
                        if (fragments.isEmpty()) {
                            fragments.add(ZKGameDetailFragment.newInstance(bean))
                            fragments.add(ZKGameReviewFragment(gameId.toInt(),
                                ReviewRefreshCallback(this@ZKGameDetailActivity),
                                ReviewFailureHandler(this@ZKGameDetailActivity)))
                            if (findViewById<ViewPager>(R.id.viewPager).adapter != null) {
                                findViewById<ViewPager>(R.id.viewPager).adapter?.notifyDataSetChanged()
                            }
                        } else {
                            val fragment = adapter.getItem(0) as ZKGameDetailFragment
                            fragment.display(bean)
                            fragment.getRecommendedGame()
                        }
                        setWelfare(bean)
                        bean.gameSource = gameSource
                        findViewById<ZKDownloadView>(R.id.tvDownload).init(bean, DownloadActionHandler(this@ZKGameDetailActivity, bean))
                    } catch (e: Exception) {
                        // Errors from the placeholder path are reported the same way as request
                        // errors.
                        onError(AppException(com.dranerio.core.http.httpbase.Error.UNKNOWN, e))
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError(resultState.error)
                }
            }
        }
        // 评价数量
        mViewModel.ratingResult.observe(this) {
            // The rating count comes from bean.total. Null data shows a reflection-built
            // ZKGameRating's default total, and an Error only closes the dialog, so the previous
            // count stays on screen.
            when(it) {
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    it.data?.let { bean->
                        //评论数
                        displayRatingCount(bean.total)
                    }?: try {
                        // Any exception from creating this default instance is caught and ignored,
                        // leaving the label unchanged.
                        val bean = ZKGameRating::class.java.newInstance()
                        displayRatingCount(bean.total)
                    } catch (e: Exception) {

                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                }
            }
        }
        // The response body is not read. Success simply flips the current tag, picks the toast
        // from the new tag, and posts ZKMinePageEvent with updateMyCollect so the collection list
        // elsewhere can update.
        mViewModel.gameDetailCollection.observe(this) { resultState ->
            val onError: ((AppException) -> Unit)? = CollectionErrorHandler
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    resultState.data?.let { bean ->
                        bean
                        // Example: tag true (collected) becomes false, so the not-collected icon
                        // is shown and the second toast text is used.
                        changeCollectionView(findViewById<ImageView>(R.id.imCollection).tag as Boolean != true)
                        ZKXToastUtils.show(if (findViewById<ImageView>(R.id.imCollection).tag == true) "收藏成功" else "已取消收藏")
                        LiveEventBus.get(ZKMinePageEvent::class.java).post(ZKMinePageEvent("", ZKConstant.UserAction.updateMyCollect))
                    } ?: try {
                        // Null data is handled like a non-null body, so a successful call with an
                        // empty body still toggles the state.
                        val bean = Any::class.java.newInstance()!!
                        bean
                        changeCollectionView(findViewById<ImageView>(R.id.imCollection).tag as Boolean != true)
                        ZKXToastUtils.show(if (findViewById<ImageView>(R.id.imCollection).tag == true) "收藏成功" else "已取消收藏")
                        LiveEventBus.get(ZKMinePageEvent::class.java).post(ZKMinePageEvent("", ZKConstant.UserAction.updateMyCollect))
                    } catch (e: Exception) {
                        onError?.let {
                            it(AppException(com.dranerio.core.http.httpbase.Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError?.let {
                        it(resultState.error)
                    }
                }
            }
        }
        // On success, the coupon code dialog is shown and the local bean is marked as received
        // instead of reloading. Example: with total 50 and receiveNumber 20, the count becomes 21,
        // and setWelfare takes its status-1 branch and shows 42% progress.
        mViewModel.receiveCouponData.observe(this) { resultState ->
            val onError: (AppException) -> Unit = CouponErrorHandler(this)
            when (resultState) {
                is HttpResultState.Loading -> {
                    showDialog(resultState.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    val resultBean = resultState.data
                    if (resultBean != null) {
                        ZKDialogUtils.showCouponReceiveSuccessDialog(this, resultBean.code);
                        //刷新UI
                        gameDetail?.let {
                            // Without coupons there is nothing to mark, but setWelfare still runs
                            // on the bean.
                            if (it.coupons != null) {
                                it.coupons?.status = 1
                                it.coupons?.receiveNumber = (it.coupons?.receiveNumber ?: 0) + 1
                            }
                            setWelfare(it)
                        }

                    } else {
                        try {
                            // With null data, the dialog gets the code of a reflection-built
                            // ZKCouponCodeBean; failures are reported as UNKNOWN.
                            val resultBean = ZKCouponCodeBean::class.java.newInstance()
                            ZKDialogUtils.showCouponReceiveSuccessDialog(this, resultBean.code);
                            //刷新UI
                            gameDetail?.let {
                                if (it.coupons != null) {
                                    it.coupons?.status = 1
                                    it.coupons?.receiveNumber = (it.coupons?.receiveNumber ?: 0) + 1
                                }
                                setWelfare(it)
                            }
                        } catch (e: Exception) {
                            onError(AppException(com.dranerio.core.http.httpbase.Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError(resultState.error)
                }
            }
        }
        // 游戏下架
        LiveEventBus.get(ZKGamePullOffShelvesEvent::class.java).observe(this, Observer {
            // The event's payload is not read; any such event makes the view model call
            // requestGameDetailOtherGame with the current gameId.
            mViewModel.requestGameDetailOtherGame(gameId)
        })
    }

    /**
     * 展示评论数
     * @param count 评论数
     */
    fun displayRatingCount(count:Int) {
        if(count  == 0 ){
            findViewById<TextView>(R.id.commentCount).gone()
        }else{
            findViewById<TextView>(R.id.commentCount).visible()
            findViewById<TextView>(R.id.commentCount).setText(format(count))
        }
    }

    /**
     * Fills the progress bar and its percentage text, then returns the remaining stock.
     * receiveNumber is turned into a Float first so the division is not integer division. Example:
     * total 30 and receiveNumber 7 give 7 / 30 * 100 = 23.33, so the bar and the text both show 23
     * and the method returns 23.
     */
    private fun setWelfareProgress(bean: ZKGameDetailBean): Int {
        val remain = bean.coupons.total - bean.coupons.receiveNumber
        val progress = bean.coupons.receiveNumber.toFloat() / bean.coupons.total * 100
        findViewById<ProgressBar>(R.id.progressBar).progress = progress.toInt()
        findViewById<TextView>(R.id.tvProgressBarContent).text = "${progress.toInt()} %"
        return remain
    }

    /**
     * Chooses between two card states. The active grab state needs a non-zero welfareId, status 0
     * and total different from receiveNumber. Every other case greys the card out and then picks
     * its text by status and stock.
     */
    fun setWelfare(bean: ZKGameDetailBean) {
        // The coupon row is shown whatever state the coupon is in.
        findViewById<LinearLayout>(R.id.liRollPrice).show(true)
        // The face value is converted from cents for display.
        findViewById<ZKFakeBoldTextView>(R.id.tvWelfareValue).setText(ZKStringUtil.getPriceCentToYuanBase(bean.coupons.value, true))
        if (bean.coupons.welfareId != 0 && bean.coupons.status == 0 && bean.coupons.total != bean.coupons.receiveNumber) {
            findViewById<RConstraintLayout>(R.id.clWelfare).getHelper()?.setBorderColorNormal(
                getColor(R.color.color_80fd4b0f)
            )
            findViewById<RLinearLayout>(R.id.llRob).getHelper().setBackgroundColorNormal(
                getColor(R.color.color_ff650e)
            )
            // The larger size fits the single-character label; the grey state uses 14 for its
            // multi-line texts.
            findViewById<TextView>(R.id.tvStatus).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            val remain = setWelfareProgress(bean)
            findViewById<TextView>(R.id.tvStatus).setText("抢")
            findViewById<TextView>(R.id.tvNumber).visible()
            // Shows the remaining count returned by setWelfareProgress, so the bar and the count
            // come from the same numbers.
            findViewById<TextView>(R.id.tvNumber).setText("余${remain}张")
            findViewById<TextView>(R.id.tvNumber).show(true)
            findViewById<RLinearLayout>(R.id.llRob).setOnClickListener {
                // A claim is sent only when isLogin returns true; the result arrives in the
                // receiveCouponData observer.
                if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                    mViewModel.receiveGameCoupon(bean.coupons.welfareId)
                }
            }
        } else {
            findViewById<RConstraintLayout>(R.id.clWelfare).getHelper()?.setBorderColorNormal(
                getColor(R.color.color_c1c1c1)
            )
            findViewById<RLinearLayout>(R.id.llRob).getHelper().setBackgroundColorNormal(
                getColor(R.color.color_c1c1c1)
            )
            findViewById<TextView>(R.id.tvStatus).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            // A coupon this user already received keeps its real progress, so the bar shows how
            // much of the stock is gone.
            if (bean.coupons.status == 1) {
                setWelfareProgress(bean)
                findViewById<TextView>(R.id.tvStatus).setText("已抢")
            } else if (bean.coupons.welfareId == 0 || bean.coupons.total <= bean.coupons.receiveNumber) {
                findViewById<TextView>(R.id.tvStatus).setText("已\n抢\n光")
                findViewById<ProgressBar>(R.id.progressBar).progress = 100
                findViewById<TextView>(R.id.tvProgressBarContent).text = "100%"
            }
            // Hiding the remaining count and removing the click listener keeps the grey button
            // inert.
            findViewById<TextView>(R.id.tvNumber).show(false)
            findViewById<RLinearLayout>(R.id.llRob).setOnClickListener(null)
        }
        // valueTotal is converted from cents; a value of zero or below leaves the text empty.
        findViewById<TextView>(R.id.tvWelfareValueTotal).text = if (bean.coupons.valueTotal <= 0) "" else "价值￥${ZKStringUtil.getPriceCentToYuan(bean.coupons.valueTotal, false)}"

    }

    private
    /**
     * Sizes the title bar to the status bar, sets up the scroll-driven fade of the title bar and
     * icons, wires every header button, and attaches the pager last.
     */
    fun initView() {
        // Example: a 72px status bar and 45dp at density 3 (135px) give 207px. This is used both
        // as the title bar height and as the collapsing minimum height, so the header collapses
        // down exactly to the title bar.
        val paddingTop = ZKStatusBarUtil.getStatusBarHeight(this) + getDp(45)
        ZKStatusBarUtil.setTransparentForWindow(this)
        findViewById<ConstraintLayout>(R.id.titleBar).setLayoutParams(findViewById<ConstraintLayout>(R.id.titleBar).getLayoutParams().apply {height = paddingTop })
        // Without a status bar scrim, only titleBarBg's alpha darkens the top area.
        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).setStatusBarScrim(null)
        findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).minimumHeight = paddingTop

        //appbarLayout滑动的最大距离
        var maxVerticalOffset = 0f

        // maxVerticalOffset is how far the header must scroll before the tab area reaches the
        // title bar's bottom. It can only be measured after layout, so an unmeasured header defers
        // the calculation to its next layout pass. The local variable is captured by both
        // listeners, so the offset listener sees the value once it is set.
        if (ViewCompat.isLaidOut(findViewById<AppBarLayout>(R.id.appbarLayout)) && !findViewById<AppBarLayout>(R.id.appbarLayout).isLayoutRequested) {
            val top = findViewById<ConstraintLayout>(R.id.tabArea).top
            val bottom = findViewById<ConstraintLayout>(R.id.titleBar).bottom
            maxVerticalOffset = (top - bottom).toFloat()

        } else {
            // 等下一次布局完成后再计算
            findViewById<AppBarLayout>(R.id.appbarLayout).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself, so the distance is measured only once.
                    findViewById<AppBarLayout>(R.id.appbarLayout).removeOnLayoutChangeListener(this)
                    maxVerticalOffset = (findViewById<ConstraintLayout>(R.id.tabArea).top - findViewById<ConstraintLayout>(R.id.titleBar).bottom).toFloat()
                }
            })
        }


        // Example: with maxVerticalOffset 600 and verticalOffset -300, alpha is 0.5. That crosses
        // the threshold, so the status bar switches to dark mode and the icons switch to their
        // black variants.
        findViewById<AppBarLayout>(R.id.appbarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
//真实距离
            val realVerticalOffset = Math.abs(verticalOffset).toFloat()
            //透明度
            val alpha = realVerticalOffset / maxVerticalOffset
            findViewById<View>(R.id.titleBarBg).alpha = alpha
            findViewById<ZKFakeBoldTextView>(R.id.tvGameName).alpha = alpha
            if (alpha >= .5f) {
                ZKStatusBarUtil.setDarkMode(this)
                findViewById<ImageView>(R.id.ivBack).setImageResource(R.mipmap.ic_back_black)
                findViewById<ImageView>(R.id.ivShare).setImageResource(R.drawable.home_game_detail_share_black)
                // The collected icon has no dark-mode variant, so it is swapped only while the tag
                // is false.
                if (findViewById<ImageView>(R.id.imCollection).tag as Boolean != true) {
                    findViewById<ImageView>(R.id.imCollection).setImageResource(R.drawable.home_detail_not_collection_black)
                }
            } else {
                ZKStatusBarUtil.setLightMode(this)
                findViewById<ImageView>(R.id.ivBack).setImageResource(R.drawable.home_game_detail_back)
                findViewById<ImageView>(R.id.ivShare).setImageResource(R.drawable.home_game_detail_share)
                if (findViewById<ImageView>(R.id.imCollection).tag as Boolean != true) {
                    findViewById<ImageView>(R.id.imCollection).setImageResource(R.drawable.home_game_detail_not_collection)
                }
            }

        })
        // Pull-to-refresh skips the full-screen loading view; createObserver finishes the refresh
        // when the result arrives.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            request(false)
        }
        findViewById<ImageView>(R.id.imCollection).setOnClickListener {
            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                // Sends 1 when the game is currently collected and 2 when it is not; the tag is
                // flipped only after the observer sees success.
                mViewModel.updateCollection(gameId, if (it.tag as Boolean == true) 1 else 2)
            }
        }
        // 云手机
        findViewById<TextView>(R.id.tvCloudPhone).setOnClickListener {
            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                // Each of these buttons navigates only for a logged-in user; the gift bag and
                // welfare routes carry gameId as a string.
                ARouter.getInstance().build("/phone/main").navigation()
            }
        }
        // 游戏礼包
        findViewById<RLinearLayout>(R.id.liGameGiftBag).setOnClickListener {
            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                ARouter.getInstance().build("/welfare/gameGiftBag").withString("gameId", gameId).navigation()
            }
        }
        //游戏福利返利
        findViewById<RLinearLayout>(R.id.liGameWelfare).setOnClickListener {
            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                ARouter.getInstance().build("/welfare/gameWelfare").withString("gameId", gameId).navigation()
            }
        }
        //添加评论

        findViewById<ImageView>(R.id.comment).setOnClickListener {
            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                // The rating screen receives the id as an Int. Its result goes to launcher, which
                // refreshes the reviews page.
                launcher.launch(Intent(this, ZKRatingAndReviewActivity::class.java).apply {
                    putExtra("id", gameId.toInt())
                })
            }
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        // Gives the tag a Boolean before the first load, since the scroll listener and the click
        // handler cast it with as Boolean.
        changeCollectionView(false)
        initTab()
        // Attached after the tab listeners so page changes from the first one onward update the
        // tab styling.
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
    }

    /**
     * Tapping a tab area selects its page. Selecting a page restyles both tabs, the comment count
     * and the indicators. Selecting the reviews page also calls onSelected on that fragment.
     * ViewPager does not report its initial page, so the starting tab look comes from the layout.
     */
    private fun initTab() {
        val selectedColor = getColor(R.color.color_f95231)
        val normalColor: Int = getColor(R.color.color_666666)
        findViewById<View>(R.id.tabDetailClickArea).setOnClickListener {
            findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        }
        findViewById<View>(R.id.tabReviewClickArea).setOnClickListener {
            findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        }
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<ZKFakeBoldTextView>(R.id.tabDetail).setTextColor(selectedColor)
                    findViewById<ZKFakeBoldTextView>(R.id.tabRating).setTextColor(normalColor)
                    findViewById<TextView>(R.id.commentCount).setTextColor(getColor(R.color.color_999999))
                    findViewById<View>(R.id.indicatorDetail).visible()
                    findViewById<View>(R.id.indicatorRating).gone()
                } else {
                    findViewById<ZKFakeBoldTextView>(R.id.tabDetail).setTextColor(normalColor)
                    findViewById<ZKFakeBoldTextView>(R.id.tabRating).setTextColor(selectedColor)
                    findViewById<TextView>(R.id.commentCount).setTextColor(selectedColor)
                    findViewById<View>(R.id.indicatorDetail).gone()
                    findViewById<View>(R.id.indicatorRating).visible()
                    val fragment = adapter.getItem(1) as? ZKGameReviewFragment
                    fragment?.onSelected()
                }
            }
        })
    }

    /**
     * The default shows the full-screen loading view. On the reviews page only that fragment
     * refreshes, and the detail and rating count are not requested. On the detail page both the
     * detail and the rating count are requested.
     */
    fun request(showStatusView:Boolean = true) {
        if(showStatusView){
            findViewById<ZKStatusView>(R.id.statusViewDetail).showLoading()
        }
        if(findViewById<ViewPager>(R.id.viewPager).currentItem == 1){
            val fragment = adapter.getItem(1) as? ZKGameReviewFragment
            fragment?.refresh()
        } else{
            mViewModel.requestGameDetail( gameId)
            mViewModel.getRating(gameId.toInt())
        }
    }

    /**
     * The tag written here is the single record of collection state that the other handlers read.
     */
    private fun changeCollectionView(isCollection: Boolean) {
        findViewById<ImageView>(R.id.imCollection).tag = isCollection
        findViewById<ImageView>(R.id.imCollection).setImageResource(if (isCollection) R.drawable.home_game_detail_collection else R.drawable.home_game_detail_not_collection)
    }

    /* ***************分享相关 *************** */
    private fun showShareDialog(shareConfig: ShareConfig) {
        // ShareDialogCallback receives this activity and the config built from the current bean.
        ZKDialogUtils.showShareDialog(
            this,
            ShareDialogCallback(this, shareConfig)
        )
    }

    /* ***************支付相关 *************** */

    private fun getPayOrderDialog(): PayOrderDialog {
        // Created once on first use and reused, so each channel list is shown in the same dialog
        // instance.
        if (mPayDialog == null) {
            mPayDialog = PayOrderDialog(this, this)
        }
        return mPayDialog!!
    }

    /**
     * Pays only when the base class holds a paymentBean and a channel was chosen. Its single id is
     * joined into a comma-separated string, so id 123 becomes "123", and the order is created with
     * its amount as BUY_GAME.
     */
    override fun dialogGotoPay(channelBean: ZKPaymentChannelBean?) {
        if (paymentBean != null && channelBean != null) {
            val payTypeId = channelBean.id
            val gameIdPayId = ArrayList<String>()
            gameIdPayId.add(paymentBean?.id.toString())
            val gameIdPayStr = ZKListUtils.listToString(gameIdPayId, ',')
            paymentBean?.let { createPaymentPay(payTypeId, gameIdPayStr,
                    it.amount, ZKBasePaymentActivity.BuyType.BUY_GAME
                )
            }
        }
    }

    override fun initXView() {
    }

    override fun onAliPaySuccess() {
        // Reloading the detail after payment lets the header and the download view reflect the
        // purchase.
        mViewModel.requestGameDetail(gameId)
    }

    override fun onWechatPaySuccess() {
        // Same reload as the other payment channel.
        mViewModel.requestGameDetail(gameId)
    }

    override fun onGetPaymentChannel(list: MutableList<ZKPaymentChannelBean>) {
        // The dialog comes from getPayOrderDialog, so repeated channel lists reuse one instance.
        getPayOrderDialog().show(list, 100)
    }
    override fun onOrderTimeOut() {
        // Only a toast is shown; the detail is not reloaded.
        ZKXToastUtils.show("订单已失效")
    }
}
