/*
 * Drives a withdrawal screen: it shows the user's balance and a two-column grid of withdrawal
 * options from the view model, then walks a tap on the withdraw button through a chain of
 * eligibility checks before paying out. Each request method fires a view-model call and attaches
 * its LiveData observer only on the first call, so later calls reuse that observer. The checks
 * read mWithdrawCondition, which is refetched in every onResume. Passing them leads either to
 * Alipay identity certification or to a WeChat auth code, and both paths end in withdraw() once
 * the server confirms. The WeChat code arrives as a LiveEventBus event, not as a direct callback.
 */
package com.zk.gamebox.my.ui

import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.XLog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKLoginPageEvent
import com.dranerio.common.event.ZKMinePageEvent
import com.dranerio.common.manage.ItemDecorationTwo
import com.dranerio.common.utils.ZKBigDecimalUtil
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXAppUtils
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.ZKXUtils
import com.dranerio.common.widget.ZKFakeBoldTextView
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.log.ZKLog
import com.zk.alicertify.AlipayCertifyTools
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.AliYunCertifyBean
import com.zk.gamebox.my.bean.AliyunCertifyResultBean
import com.zk.gamebox.my.bean.WithdrawConfigBean
import com.zk.gamebox.my.bean.ZKWithdrawCondition
import com.zk.gamebox.my.ui.adapter.ZKWithdrawAdapter
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import java.util.UUID

/**
 * Every network call and LiveData used below comes from ZKMineViewModel, which the base class
 * exposes as mViewModel.
 */
class ZKWithdrawActivity : ZKXBaseActivity<ZKMineViewModel>() {
    override fun layoutId(): Int = R.layout.activity_withdraw

    override fun initXView() {

        initHeaderView()
        isNeedLoginPermission(true)
        // Created before any certification request, so gotoAliPayCertify and onResume already have
        // an instance to use. Its bizCode is sent with the certify request.
        mAlipayCertifyTools = AlipayCertifyTools(this@ZKWithdrawActivity).init()
        initAdapter()

        // Opened at once; the config observer closes it on either success or error.
        showDialog("")
        getWithdrawConfig()

        findViewById<RTextView>(R.id.tvWithdraw).setOnClickListener {
            withdrawJudge()

        }
        findViewById<RTextView>(R.id.tvDetail).setOnClickListener {
            toMyBalanceActivity()
        }

        // Registration has to happen before getWechatCode runs, because that method dereferences
        // api with !!. The event observer is attached right after.
        initWechatLogin()
        onWechatCodeReturn()
    }

    private fun toMyBalanceActivity(){
        ARouter.getInstance().build("/Mine/balance")
            .navigation()
    }

    /**
     * The adapter is kept only on the RecyclerView. Every other method fetches it back with
     * findViewById and a cast, so the view must keep holding a ZKWithdrawAdapter.
     */
    private fun initAdapter() {
        val mAdapter = ZKWithdrawAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(ItemDecorationTwo(13))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    /**
     * The request is sent on every call, but the observer is added only once. Without the
     * hasObservers guard, a second call would add a duplicate observer and each result would be
     * handled twice.
     */
    private fun getWithdrawConfig() {
        mViewModel.getWithdrawConfig()

        if (mViewModel.getWithdrawConfig.hasObservers()) return
        mViewModel.getWithdrawConfig.observe(this) {
            val errorBlock: (AppException) -> Unit = { appException ->
                ZKLog.d(TAGBase + "    " + appException.errorMsg)
            }

            when (it) {
                is HttpResultState.Loading -> showDialog(it.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    val requestResult = it.data
                    val bean: WithdrawConfigBean
                    // Null data does not stop the screen: a default bean is built by reflection
                    // and goes through the same list and web steps. A failure there is only
                    // logged.
                    if (requestResult != null) {
                        bean = it.data as WithdrawConfigBean
                        if (ZKListUtils.isNotEmpty(bean.list)) {
                            // Marks the first option as chosen before the list reaches the
                            // adapter. An empty list skips this.
                            bean.list[0].select = true
                        }
                        val mAdapter =
                            findViewById<RecyclerView>(R.id.recyclerView).adapter as ZKWithdrawAdapter
                        mAdapter.setList(bean.list)
                        // Wide viewport plus overview mode scale the large-font HTML from
                        // loadWebViewData to the screen width.
                        val webSettings = findViewById<WebView>(R.id.webView).settings
                        webSettings.useWideViewPort = true
                        webSettings.loadWithOverviewMode = true
                        loadWebViewData(bean.info)
                    } else {
                        try {
                            bean =
                                Class.forName(WithdrawConfigBean::class.java.name).newInstance() as WithdrawConfigBean
                            if (ZKListUtils.isNotEmpty(bean.list)) {
                                bean.list[0].select = true
                            }
                            val mAdapter =
                                findViewById<RecyclerView>(R.id.recyclerView).adapter as ZKWithdrawAdapter
                            mAdapter.setList(bean.list)
                            val webSettings = findViewById<WebView>(R.id.webView).settings
                            webSettings.useWideViewPort = true
                            webSettings.loadWithOverviewMode = true
                            loadWebViewData(bean.info)
                        } catch (e: Exception) {
                            errorBlock.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    val error = it.error
                    errorBlock.invoke(error)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Holds the last eligibility state from the server. It is null until the first condition
     * response arrives. While it is null, withdrawJudge skips every check except the balance one.
     */
    private var mWithdrawCondition: ZKWithdrawCondition? = null
    /**
     * Called from onResume, so returning from the binding or certification screens refreshes this
     * state.
     */
    private fun getWithdrawCondition() {
        showDialog("")
        mViewModel.getWithdrawCondition()

        if (mViewModel.getWithdrawCondition.hasObservers()) return
        mViewModel.getWithdrawCondition.observe(this) {
            val errorBlock: (AppException) -> Unit = { errorMsg1 ->
                ZKLog.d(errorMsg1.errorMsg)
            }
            // Each emission first closes the dialog; a Loading state then reopens it.
            dismissDialog()
            when (it) {
                is HttpResultState.Loading -> showDialog(it.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    val requestResult = it.data
                    if (requestResult != null) {
                        mWithdrawCondition = it.data as ZKWithdrawCondition
                    } else {
                        try {
                            mWithdrawCondition =
                                Class.forName(ZKWithdrawCondition::class.java.name).newInstance() as ZKWithdrawCondition
                        } catch (e: Exception) {
                            errorBlock.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    val error = it.error
                    errorBlock.invoke(error)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows its dialog and returns. The
     * order is: credit score, balance against the selected amount, a withdrawal already made
     * today, both WeChat binding and identity missing, only WeChat missing, and only identity
     * missing. The payout route is chosen only when all of them pass.
     */
    private fun withdrawJudge() {
        // Using let with == true means a null condition skips this check. Only a loaded condition
        // whose isToCreditLowLimit is false blocks here.
        if (mWithdrawCondition?.let { !it.isToCreditLowLimit } == true) {
            ZKXDialogUtils(this)
                .setContentViewGravity(Gravity.LEFT)
                .setContentView("您的信用分不足${mWithdrawCondition?.creditLowLimit ?: 0}，以限制提现相关功能。")
                .setContentView2("请保持良好的游戏行为，提高信用分后再来提现。")
                .setConfirmView("好的")
                .setDialogCallback {
                }
                .build()
            return
        }

        // Example: a balance extra of 500 gives 5.0, and an option with exchangeVirtual 1000 gives
        // 10.0. Since 5.0 < 10.0, the insufficient-funds dialog opens. With no option selected the
        // amount is 0.0, so this check cannot trigger.
        if (getBalance() < getWithDrawMoney()) {
            ZKXDialogUtils(this)
                .setContentView2("至少需" + ZKStringUtil.getPrice(getWithDrawMoney()) + "元可提现。玩游戏、做任务均可获取现金")
                .setContentView("当前可提现金额不足")
                .setContentViewPaddingTop(18)
                .setContentView2PaddingBottom(10)
                .setConfirmView("好的")
                .build()
            return
        }
        //今日提过现
        mWithdrawCondition?.let {
            if (it.isTodayWithdrew) {
                ZKXDialogUtils(this)
                    .setContentView("今日已成功提现过，请明天再来！")
                    .setContentViewPaddingBottom(20)
                    .setContentViewPaddingTop(30)
                    .setConfirmView("好的")
                    .build()
                return
            }
        }

        //未绑定微信和实名认证
        if (mWithdrawCondition?.let { !it.isWechatBound && !it.isIdentityVerified } == true) {
            ZKXDialogUtils(this)
                .setContentView("为了保障您账户和财产的安全，请先进行微信绑定且完成实名认证后再进行提现。")
                .setTitleView("安全提示")
                .setContentViewGravity(Gravity.LEFT)
                .setContentViewPaddingTop(20)
                .setContentViewPaddingBottom(0)
                .setCancelViewColor(R.color.textGreen)
                .setCancelView("绑定微信")
                .setConfirmView("实名认证")
                .setDialogCallback {
                    if (it == true) {
                        toCertificationActivity()
                    } else {
                        toPersonInfoActivity()
                    }
                }
                .build()
            return
        }

        //未绑定微信
        if (mWithdrawCondition?.isWechatBound == false) {
            ZKXDialogUtils(this)
                .setTitleView("安全提示")
                .setContentViewGravity(Gravity.LEFT)
                .setContentView("为了保障您账户和财产的安全，请先进行微信绑定且完成实名认证后再进行提现。")
                .setContentViewPaddingTop(20)
                .setContentViewPaddingBottom(0)
                .setCancelView("绑定微信", R.color.textGreen)
                .setConfirmView("已实名认证", false)
                .setDialogCallback {
                    if (!it) {
                        toPersonInfoActivity()
                    }
                }
                .build()
            return
        }

        //未实名认证
        if (mWithdrawCondition?.isIdentityVerified == false) {
            ZKXDialogUtils(this)
                .setContentView("为了保障您账户和财产的安全，请先进行微信绑定且完成实名认证后再进行提现。")
                .setTitleView("安全提示")
                .setContentViewGravity(Gravity.LEFT)
                .setContentViewPaddingTop(20)
                .setContentViewPaddingBottom(0)
                .setConfirmView("实名认证")
                .setCancelView("绑定微信", false)
                .setDialogCallback {
                    if (it) {
                        toCertificationActivity()
                    }
                }
                .build()
            return
        }

        //累计提现金额档次跨整百数
        if (mWithdrawCondition?.withdrawUpTo100(getWithDrawMoney()) == true) {
            ZKLog.d("  ----- 累计提现金额档次跨整百数  true ")
            getAlipayCertifyAuth()
        } else {
            getWechatCode()
            ZKLog.d("  ----- 累计提现金额档次跨整百数  false ")
        }
    }

    /**
     * Reached after WeChat auth succeeds or after a certify result with authStatus 1. It sends the
     * selected option's id; with no selection, nothing is sent and no observer is added.
     */
    private fun withdraw() {
        val mAdapter = findViewById<RecyclerView>(R.id.recyclerView).adapter as ZKWithdrawAdapter
        val configId = mAdapter.mSelectBean?.id ?: return
        mViewModel.withdraw(configId)

        if (mViewModel.withdraw.hasObservers()) return
        mViewModel.withdraw.observe(this) {
            if (it is HttpResultState.Success) {
                ZKLog.d(TAGBase + "    提现成功 ")
                // The balance text is lowered locally by the selected amount instead of being
                // refetched. The intent extra behind getBalance stays unchanged.
                findViewById<TextView>(R.id.tvBalance).text =
                    ZKStringUtil.getPrice(getBalance() - getWithDrawMoney())

                // Confirming this dialog finishes the activity, and onDestroy then posts the
                // balance update.
                showDialogWithdrawSuccess()
            } else if (it is HttpResultState.Error) {
                ZKLog.d(TAGBase + it.error?.errorMsg)
                showDialogWithdrawFail()
            }
        }
    }

    private fun showDialogWithdrawSuccess() {
        ZKXDialogUtils(this)
            .setDrawableIcon(R.mipmap.ic_dialog_success)
            .setContentViewPaddingTop(10)
            .setContentView2("金额至少将于一个工作日内到账,请耐心等待。")
            .setContentView("您已成功提现至绑定的微信")
            .setContentView2PaddingBottom(10)
            .setConfirmView("好的")
            .setDialogCallback {
                if (it)
                    finish()
            }
            .build()
    }

    private fun showDialogWithdrawFail() {
        ZKXDialogUtils(this)
            .setDrawableIcon(R.mipmap.ic_dialog_fail)
            .setContentView("提现失败")
            .setContentViewPaddingTop(10)
            .setContentView2("您可以按步骤重新发起提现")
            .setContentView2PaddingBottom(10)
            .setConfirmView("好的")
            .build()
    }

    /**
     * Set when the personal info screen is opened and cleared in onResume. While it is true,
     * onWechatCodeReturn drops incoming code events, so a code produced while binding on that
     * screen does not start a payout here.
     */
    private var isToCertificationActivity = false
    private fun toCertificationActivity() {
        // The certification route opens only when Alipay is installed; otherwise a toast is shown.
        if (ZKXAppUtils.isAlipayInstalled()) {
            ARouter.getInstance().build("/Mine/certification").navigation()
        }else{
            ZKXToastUtils.show("您还未安装支付宝!")
        }
    }

    private fun toPersonInfoActivity() {
        ARouter.getInstance().build("/Mine/persionInfos").navigation()
        isToCertificationActivity = true
    }

    var mAlipayCertifyTools: AlipayCertifyTools? = null

    /**
     * The install check runs before the loading dialog opens, so a missing app leaves no dialog on
     * screen.
     */
    private fun getAlipayCertifyAuth() {
        if (!ZKXAppUtils.isAlipayInstalled()){
            ZKXToastUtils.show("您还未安装支付宝!")
            return
        }
        showDialog("")
        mViewModel.getAlipayCertifyAuth(mAlipayCertifyTools?.bizCode.toString())

        if (mViewModel.aliyunCertify.hasObservers()) return
        // Same once-only observer pattern as the other requests. A Success calls
        // gotoAliPayCertify, and an Error shows its message as a toast.
        mViewModel.aliyunCertify.observe(this@ZKWithdrawActivity) {
            val errorBlock: (AppException) -> Unit = { appException ->
                ZKXToastUtils.show(appException.errorMsg)
            }

            when (it) {
                is HttpResultState.Loading -> showDialog(it.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    val requestResult = it.data
                    val bean: AliYunCertifyBean
                    if (requestResult != null) {
                        bean = it.data as AliYunCertifyBean
                        gotoAliPayCertify(bean)
                    } else {
                        try {
                            bean =
                                Class.forName(AliYunCertifyBean::class.java.name).newInstance() as AliYunCertifyBean
                            gotoAliPayCertify(bean)
                        } catch (e: Exception) {
                            errorBlock.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    val error = it.error
                    errorBlock.invoke(error)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Hands the server's certify_id and url to the tools object, registers the callbacks and
     * starts certification. Safe calls end the chain if the tools instance is null, and a null
     * bean returns early.
     */
    private fun gotoAliPayCertify(mAliYunCertifyBean: AliYunCertifyBean?) {
        mAliYunCertifyBean ?: return
        mAlipayCertifyTools?.setCertifyId(mAliYunCertifyBean.certify_id)?.setUrl(
            mAliYunCertifyBean.url
        )?.setOnCertifyListener(object : AlipayCertifyTools.OnCertifyListener {
            override fun onSuccess() {
                XLog.d("$TAGBase    gotoAliPayCertify 认证成功")
            }

            override fun OnFail() {
                XLog.d("$TAGBase   gotoAliPayCertify  认证失败")
            }

            override fun OnCancle() {
                ZKXToastUtils.show("已取消认证")
                XLog.d("$TAGBase  gotoAliPayCertify  已取消认证")
            }

            // The outcome is read from the server instead of from the client callback. Passing
            // false suppresses the toasts for statuses 0 and 2.
            override fun OnQueryCertifyResult() {
                XLog.d("$TAGBase  gotoAliPayCertify  OnQueryCertifyResult")
                aliyunCertifyResultRequest(false)
            }
        })?.gotoCertify()
    }

    /**
     * With authStatus 1, the cached login bean is marked certified and the flow continues into
     * withdraw(). Statuses 0 and 2 only show a toast when isShowToast is true. Any other value
     * does nothing.
     */
    private fun aliyunCertifyResultRequest(isShowToast: Boolean) {
        showDialog("")
        mViewModel.aliyunCertifyResult()

        if (mViewModel.aliyunCertifyResult.hasObservers()) return
        mViewModel.aliyunCertifyResult.observe(this) {
            val errorBlock: (AppException) -> Unit = { appException ->
                ZKXToastUtils.show(appException.errorMsg)
            }

            when (it) {
                is HttpResultState.Loading -> showDialog(it.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    val requestResult = it.data
                    val bean: AliyunCertifyResultBean
                    if (requestResult != null) {
                        bean = it.data as AliyunCertifyResultBean
                        when (bean.authStatus) {
                            0 -> if (isShowToast) {
                                ZKXToastUtils.show("支付宝未认证")
                            }
                            1 -> {
                                ZKUserInfoBean.getLoginBean().authStatus = 1
                                withdraw()
                            }
                            2 -> if (isShowToast) {
                                ZKXToastUtils.show("支付宝认证失败")
                            }
                        }
                    } else {
                        try {
                            bean =
                                Class.forName(AliyunCertifyResultBean::class.java.name).newInstance() as AliyunCertifyResultBean
                            when (bean.authStatus) {
                                0 -> if (isShowToast) {
                                    ZKXToastUtils.show("支付宝未认证")
                                }
                                1 -> {
                                    ZKUserInfoBean.getLoginBean().authStatus = 1
                                    withdraw()
                                }
                                2 -> if (isShowToast) {
                                    ZKXToastUtils.show("支付宝认证失败")
                                }
                            }
                        } catch (e: Exception) {
                            errorBlock.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    val error = it.error
                    errorBlock.invoke(error)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Created in initWechatLogin and used with !! in getWechatCode, so it must be set before the
     * withdraw button can reach that path.
     */
    private var api: IWXAPI? = null
    /**
     * Holds the state of the pending auth request. It is non-null only between getWechatCode and
     * the first code event, which consumes it.
     */
    private var mWechatState: String? = null
    /**
     * Built with the application context rather than the activity.
     */
    private fun initWechatLogin() {
        api = WXAPIFactory.createWXAPI(
            ZKXUtils.getApp(),
            "YOUR_WECHAT_APP_ID"
        )
        if (api != null)
            api!!.registerApp("YOUR_WECHAT_APP_ID")
    }

    private fun getWechatCode() {
        if (!ZKXAppUtils.isWechatInstalled()){
            ZKXToastUtils.show("您还未安装微信!")
            return
        }
        // Each request gets a fresh random UUID state. Storing it arms onWechatCodeReturn to
        // accept exactly the next code event.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = UUID.randomUUID().toString()
        mWechatState = req.state
        api!!.sendReq(req)
    }

    private fun onWechatCodeReturn() {
        // Bound to this activity's lifecycle and added once from initXView.
        LiveEventBus.get(ZKLoginPageEvent::class.java).observe(this) {
            if (isToCertificationActivity) return@observe
            // Only a code that follows this screen's own auth request is used, and only once.
            if (mWechatState == null) return@observe
            mWechatState = null
            val wechatCode = it.wechatCode
            getWechatAuth(wechatCode)
        }
    }

    /**
     * The server exchanges the code. Success goes straight into withdraw(); an error only shows
     * its message as a toast.
     */
    private fun getWechatAuth(wechatCode: String) {

        showDialog("")
        mViewModel.getWechatAuth(wechatCode)

        if (mViewModel.getWechatAuth.hasObservers()) return
        mViewModel.getWechatAuth.observe(this) { result ->
            dismissDialog()
            if (result is HttpResultState.Error) {
                ZKXToastUtils.show(result.error?.errorMsg)
            } else if (result is HttpResultState.Success) {
                ZKLog.d("$TAGBase  微信授权成功")
                withdraw()
            }
        }
    }

    /**
     * The balance arrives through the intent as a long that is divided by 100, so 1234 becomes
     * 12.34. A missing extra gives 0.0, and then any selected amount above zero fails the balance
     * check.
     */
    private fun getBalance(): Double {
        val mBalance = intent.getLongExtra("balance", 0)
        return ZKBigDecimalUtil.div(mBalance.toDouble(), 100.0).toDouble()
    }

    /**
     * Divides the selected option's exchangeVirtual by 100, so 1000 gives 10.0. With no selection
     * the result is 0.0.
     */
    private fun getWithDrawMoney(): Double {
        val mAdapter = findViewById<RecyclerView>(R.id.recyclerView).adapter as ZKWithdrawAdapter
        val mWithDrawMoney = mAdapter.mSelectBean?.exchangeVirtual ?: return 0.0
        return ZKBigDecimalUtil.div(mWithDrawMoney.toDouble(), 100.0).toDouble()
    }

    private fun initHeaderView() {
        initHeaderView("我的提现")
        findViewById<TextView>(R.id.tvBalance).text = ZKStringUtil.getPrice(getBalance())

        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setLightMode(this)
        ZKStatusBarUtil.setPaddingTop(this, findViewById(R.id.rlHeadviewBg))
        // Stays 0 until the posted block runs after layout. Until then no positive scrollY falls
        // in 1 until 0, so any scroll takes the fully opaque branch.
        var scrollYTotal = 0f
        // Posting waits for layout so rlTop has a real height. Example: a 600 px height, a 60 px
        // status bar and 45dp of 135 px give (600 - 60 - 135) / 2 = 202.5.
        findViewById<LinearLayout>(R.id.rlTop).post {
            scrollYTotal =
                (findViewById<LinearLayout>(R.id.rlTop).height - ZKStatusBarUtil.getStatusBarHeight(
                    this
                ) - ZKDpUtil.dp2px(45)).toFloat()
            scrollYTotal /= 2
        }

        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(View.OnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val mAlpha = scrollY / (scrollYTotal)
            ZKLog.d("  $TAGBase---   $mAlpha    $scrollY    $scrollYTotal")

            // At the top of the scroll the header is transparent, the back icon and title are
            // white, and the status bar uses light mode.
            if (scrollY <= 0) {
                //初始状态
                findViewById<RelativeLayout>(R.id.rlHeadviewBg).alpha = 0f
                findViewById<ImageView>(R.id.ivHeaderLeft).setImageDrawable(
                    getDrawable(R.mipmap.ic_back_white)
                )
                findViewById<ZKFakeBoldTextView>(R.id.tvHeaderCenter).setTextColor(
                    ContextCompat.getColor(this, R.color.white)
                )
                ZKStatusBarUtil.setLightMode(this)
            } else if (scrollY in 1 until scrollYTotal.toInt()) {
                //滚动中
                findViewById<RelativeLayout>(R.id.rlHeadviewBg).alpha = mAlpha
                // When alpha is between 0.3 and 0.7, neither branch runs. The icon and title
                // colour then keep whatever the last scroll event set.
                if (mAlpha < 0.3f) {
                    findViewById<ImageView>(R.id.ivHeaderLeft).setImageDrawable(
                        getDrawable(R.mipmap.ic_back_white)
                    )
                    findViewById<ZKFakeBoldTextView>(R.id.tvHeaderCenter).setTextColor(
                        ContextCompat.getColor(this, R.color.white)
                    )
                }
                if (mAlpha > 0.7f) {
                    findViewById<ImageView>(R.id.ivHeaderLeft).setImageDrawable(
                        getDrawable(R.mipmap.ic_back_black)
                    )
                    findViewById<ZKFakeBoldTextView>(R.id.tvHeaderCenter).setTextColor(
                        ContextCompat.getColor(this, R.color.textBlack12)
                    )
                }
            } else {
                //滚动全部
                findViewById<RelativeLayout>(R.id.rlHeadviewBg).alpha = 1f
                findViewById<ImageView>(R.id.ivHeaderLeft).setImageDrawable(
                    getDrawable(R.mipmap.ic_back_black)
                )
                findViewById<ZKFakeBoldTextView>(R.id.tvHeaderCenter).setTextColor(
                    ContextCompat.getColor(this, R.color.textBlack12)
                )
                // Once past the threshold the header is opaque and the status bar switches to dark
                // mode; the top branch switches it back.
                ZKStatusBarUtil.setDarkMode(this)
            }
        })
    }

    /**
     * 加载网页数据
     */
    private fun loadWebViewData(content: String?) {
        // Wraps the content in a styled div and turns each newline into <br /> so line breaks
        // survive HTML rendering. The charset is given in the MIME type string.
        var htmlContent =
            "<div style='line-height:55px;font-weight:600;font-size:40px;color:rgb(102,102,102); margin-top:50px'>$content</div>"
        val webView = findViewById<WebView>(R.id.webView)
        htmlContent = htmlContent.replace("\n".toRegex(), "<br />")
        // 加载并展示html标签
        webView.loadData(htmlContent, "text/html;charset=UTF-8", null)
    }

    /**
     * Runs on the first show and on every return. It clears the flag first so WeChat codes are
     * accepted again, then refreshes the conditions and forwards the resume to the certify tools.
     */
    override fun onResume() {
        super.onResume()
        isToCertificationActivity = false
        getWithdrawCondition()
        mAlipayCertifyTools?.onResume()
    }

    /**
     * Posts a balance update event so the mine page can refresh after a withdrawal may have
     * happened.
     */
    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get(ZKMinePageEvent::class.java)
            .post(ZKMinePageEvent("", ZKConstant.UserAction.updateMyBalance))
    }

}
