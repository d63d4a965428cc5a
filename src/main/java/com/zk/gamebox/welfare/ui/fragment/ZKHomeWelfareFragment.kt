/*
 * Runs the welfare hall screen: a login-dependent header with income and VIP figures, a short game
 * task list and an activities list. initData builds the task helper, sets up the views and wires
 * the click routes. onResume reloads the income summary and the first page of tasks, and can
 * schedule a delayed task verification from an intent extra. Pull-to-refresh, the reload button,
 * the login event and the welfare event all call the same loaders. Each loader asks the view model
 * for data every time but registers its LiveData observer only once, using hasObservers as the
 * guard.
 */
package com.zk.gamebox.welfare.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.bean.ZKWelfareTaskProfitBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKLoginEvent
import com.dranerio.common.event.ZKWelfareEvent
import com.dranerio.common.router.RouteActivityURL
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.show
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.util.singleClick
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ActivitiesZoneBean
import com.zk.gamebox.welfare.bean.ZkWelfareTaskBean
import com.zk.gamebox.welfare.helper.ZKWelfareTaskHelper
import com.zk.gamebox.welfare.ui.adapter.ZKActivitiesZoneAdapter
import com.zk.gamebox.welfare.ui.adapter.ZKWelfareTaskParentAdapter
import com.zk.gamebox.welfare.ui.viewmodel.ZKWelfareTaskModel
import kotlinx.android.synthetic.main.fragment_home_welfare.*

import java.util.Timer
import java.util.TimerTask

/**
 * Implementing ItemClickListener lets the task adapter send submit and pick-up clicks back here,
 * where they are forwarded to the helper.
 */
class ZKHomeWelfareFragment : ZKBaseVmFragment<ZKWelfareTaskModel>(), ZKWelfareTaskParentAdapter.ItemClickListener {
    /**
     * Created in initData; the callbacks use a safe call, so a click that arrives before initData
     * does nothing.
     */
    private var zkWelfareTaskHelper: ZKWelfareTaskHelper<ZKBaseVmActivity<*>>? = null

    override fun layoutId(): Int = R.layout.fragment_home_welfare

    override fun initData(savedInstanceState: Bundle?) {
        // The host activity is cast to ZKBaseVmActivity, so this fragment must be hosted by one,
        // or the cast throws.
        zkWelfareTaskHelper = ZKWelfareTaskHelper(
            activity as ZKBaseVmActivity<*>,
            this@ZKHomeWelfareFragment,
            mViewModel,
            rvWelfareTask
        )

        initHeaderView()

        initRefreshLayoutView()

        initAdapter()

        initActivitiesAdapter()

        // Switches between the logged-in and logged-out header before any data arrives; onResume
        // calls it again so a return from the login page is reflected.
        showUserInfo()

        layoutNotLoginAvatar.singleClick {
            ARouter.getInstance()
                .build(RouteActivityURL.Login.LOGIN_ACTIVITY)
                .navigation()
        }
        // Delegates to the avatar through performClick, so both views share the avatar's
        // singleClick handler.
        layoutNotLoginChild.setOnClickListener {
            layoutNotLoginAvatar.performClick()
        }
        layoutNewPerson.singleClick {
            ARouter.getInstance()
                .build(RouteActivityURL.Welfare.NewcomerWelfareActivity)
                .navigation()
        }
        layoutAllIncome.singleClick {
            // The income, today-income and my-task entries each stop here with a "please log in
            // first" toast when nobody is logged in.
            if (!ZKUserInfoBean.isLogin()) {
                ZKXToastUtils.normal("请先登录").show()
                return@singleClick
            }
            ARouter.getInstance()
                .build(RouteActivityURL.Welfare.IncomeRecordActivity)
                .navigation()
        }
        // Opens the same income record page as the total entry, adding a "type" extra of "today".
        layoutTodayIncome.singleClick {
            if (!ZKUserInfoBean.isLogin()) {
                ZKXToastUtils.normal("请先登录").show()
                return@singleClick
            }
            ARouter.getInstance()
                .build(RouteActivityURL.Welfare.IncomeRecordActivity)
                .withString("type", "today")
                .navigation()
        }
        tvMoreActivity.singleClick {
            toActivitiesZoneActivity()
        }
        tvMoreTask.singleClick {
            toGameTasksActivity()
        }
        layoutMyTask.singleClick {
            if (!ZKUserInfoBean.isLogin()) {
                ZKXToastUtils.normal("请先登录").show()
                return@singleClick
            }
            ARouter.getInstance()
                .build(RouteActivityURL.Welfare.MyTaskActivity)
                .navigation()
        }
        // The status view starts in state 1 and is hidden once the task-list observer gets a
        // result.
        statusView.show(1)
    }

    /**
     * 请求数据
     */
    private fun getData() {
        // 我的任务
        getWelfareTaskProfit()

        // 游戏任务列表信息
        rvWelfareTask.setCurrentPage(1)
        // The list's current page is reset to 1 together with this request, so a refresh always
        // starts again from the first page.
        getWelfareGameTasks(1)
    }

    /**
     * 前往活动专区页面
     */
    private fun toActivitiesZoneActivity() {
        // Stops here unless isLogin, called with the StayOnTheCurrentPage action, reports a
        // logged-in user.
        if (!ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) return
        ARouter.getInstance()
            .build("/welfare/activitiesZone")
            .navigation()
    }

    /**
     * 前往游戏任务列表页面
     */
    private fun toGameTasksActivity() {
        if (!ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) return
        ARouter.getInstance()
            .build("/welfare/gameTask")
            .navigation()
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefreshLayoutView() {
        rvWelfareTask.setShowNoMoreDataFooter(true)

        // Load-more is off, so the layout only drives pull-to-refresh.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            // Both indicators are closed at once; the dialog from showDialog covers the wait while
            // getData runs.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            showDialog("")
            getData()
        }

        // The reload button puts the status view back into state 1 and repeats the full data load.
        statusView.setReLoadClickListener {
            statusView.show(1)
            getData()
        }
    }

    /**
     * Reloads the summary and tasks on every resume, so changes made on other pages show when the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()
        getWelfareTaskProfit()

        // 游戏任务列表信息
        rvWelfareTask.setCurrentPage(1)
        getWelfareGameTasks(1)

        showUserInfo()

        activity?.let { ZKStatusBarUtil.setDarkMode(it) }

        // The extra is read as a list: elements 0 and 1 are passed to verificationTask and element
        // 2 is a delay in seconds. For example, [5, 22, 30] schedules verificationTask(5, 22) 30 ×
        // 1000 = 30000 ms later.
        val doTimerTask = activity?.intent?.getSerializableExtra("doTimerTask") as ArrayList<*>?
        doTimerTask?.let {
            // A task is scheduled only when the delay element is not 0 and the type element equals
            // 22.
            if (doTimerTask[2] as Int? != 0) {
                val type = doTimerTask[1] as Int?
                if (type == 22) {
                    // A new Timer is stored in the field that onPause cancels; TimerTask.run
                    // executes on the Timer's own thread, not the main thread.
                    timerTask = Timer()
                    timerTask!!.schedule(object : TimerTask() {
                        override fun run() {
                            mViewModel.verificationTask(
                                (doTimerTask[0] as Number).toInt(),
                                (doTimerTask[1] as Number).toInt()
                            )
                        }
                    }, (doTimerTask[2] as Number).toInt() * 1000L)
                }
            }
        }
    }

    /**
     * 初始化头部视图
     */
    private fun initHeaderView() {
        // Without an attached activity the whole header setup, including the scroll listener, is
        // skipped.
        activity?.let {
            ZKStatusBarUtil.setTransparentForWindow(it)
            // 将顶部view移动到状态栏下面
            ZKStatusBarUtil.setPaddingTop(it, rlHeadview)
            // All three views get the status bar height as top padding, so they stay lined up
            // under the transparent status bar.
            ZKStatusBarUtil.setPaddingTop(it, llContent)
            ZKStatusBarUtil.setPaddingTop(it, headviewBg)

            tvHeaderCenter.text = "福利大厅"
            var scrollYTotal = 0f
            // post waits until layout, when rlHeadview has a measured height. Until then
            // scrollYTotal is 0, so any positive scroll goes straight to the else branch and sets
            // alpha 1.
            rlHeadview.post {
                val statusBarHeight = ZKStatusBarUtil.getStatusBarHeight(context)
                scrollYTotal = (statusBarHeight + rlHeadview.height).toFloat()
            }
            scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                ZKStatusBarUtil.setDarkMode(it)
                // Worked example: a status bar of 60 plus a header of 140 gives scrollYTotal 200.
                // A scrollY of 50 gives alpha 0.25, and 200 or more gives alpha 1.
                if (scrollY <= 0) {
                    //在顶部,全透明
                    headviewBg.alpha = 0f
                } else if (0 < scrollY && scrollY < scrollYTotal.toInt()) {
                    //滚动中,渐变
                    val alphaScale = scrollY / scrollYTotal
                    headviewBg.alpha = alphaScale
                } else {
                    headviewBg.alpha = 1f
                }
            })
        }
    }

    /**
     * 初始化福利任务Adapter
     */
    private fun initAdapter() {
        rvWelfareTask.setRefreshEnable(false)
        rvWelfareTask.setLoadMoreEnable(false)
        // The page size of 2 matches the size passed to getWelfareGameTasks; with load-more off,
        // only that first page is shown.
        rvWelfareTask.setPageSize(2)

        rvWelfareTask.setLayoutManager(LinearLayoutManager(context))
        val adapter = ZKWelfareTaskParentAdapter(2)
        rvWelfareTask.setAdapter(adapter)
        // Without this listener, onSubmitTask and onPickUpWelfare would never be called.
        adapter.itemClickListener = this@ZKHomeWelfareFragment
    }

    /**
     * 初始化活动专区Adapter
     */
    private fun initActivitiesAdapter() {
        rvActivities.setRefreshEnable(false)
        rvActivities.setLoadMoreEnable(false)
        rvActivities.setLayoutManager(LinearLayoutManager(context))
        // The anonymous decoration overrides nothing, so it adds no offsets or drawing of its own.
        rvActivities.setItemDecoration(object : RecyclerView.ItemDecoration() {})

        val adapter = ZKActivitiesZoneAdapter(2)
        rvActivities.setAdapter(adapter)

        // Only taps on ivCover reach the child click listener below.
        adapter.addChildClickViewIds(R.id.ivCover)
        adapter.setOnItemChildClickListener { adapter, _, position ->
            if (!ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) return@setOnItemChildClickListener
            // The tapped bean supplies the web view's title (its name) and its url.
            val activitiesZoneBean = adapter.data[position] as ActivitiesZoneBean
            ARouter.getInstance()
                .build("/Mine/webView")
                .withString("title", activitiesZoneBean.name)
                .withString("url", activitiesZoneBean.url)
                .navigation()
        }
    }

    /**
     * 获活动专区数据
     */
    private fun getActivitiesZones() {
        // The request is made on every call, but the observer is attached only on the first call,
        // so repeated calls never stack observers.
        mViewModel.getActivitiesZones(1)
        if (mViewModel.getActivitiesZones.hasObservers()) return
        mViewModel.getActivitiesZones.observe(this) {
            // On failure the activities list is hidden.
            val onError: (AppException) -> Unit = {
                rvActivities.show(false)
            }
            when (it) {
                is HttpResultState.Loading -> showDialog(it.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    it.data?.let {
                        val firstLoad = it
                        rvActivities.setListData(firstLoad)
                        rvActivities.show(!ZKListUtils.isEmpty(firstLoad))
                        if (ZKUserInfoBean.isLogin()) {
                            // The activity section is shown when the new-person entry is not GONE
                            // or the list has items. For example, a GONE entry and an empty list
                            // hide it. This section's visibility changes only while logged in.
                            llActivity.show(layoutNewPerson.visibility != View.GONE || !ZKListUtils.isEmpty(firstLoad))
                        }
                        return@observe
                    }
                    try {
                        // With null data the list is emptied and hidden.
                        val typeListType: MutableList<ActivitiesZoneBean> = ArrayList()
                        val firstLoad = typeListType
                        rvActivities.setListData(firstLoad)
                        rvActivities.show(!ZKListUtils.isEmpty(firstLoad))
                        if (ZKUserInfoBean.isLogin()) {
                            llActivity.show(layoutNewPerson.visibility != View.GONE || !ZKListUtils.isEmpty(firstLoad))
                        }
                    } catch (e: Exception) {
                        onError(AppException(Error.UNKNOWN, e))
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError(it.error)
                }
            }
        }
    }

    private fun getWelfareGameTasks(page: Int) {
        // The page number is passed along with a page size of 2.
        mViewModel.getWelfareGameTasks(page, 2)
        if (mViewModel.getWelfareGameTasks.hasObservers()) return
        mViewModel.getWelfareGameTasks.observe(this) {
            // Any failure hides the status view and shows the no-data view instead of the list.
            val onError: (AppException) -> Unit = {
                statusView.hide()
                noDataView.show(true)
            }
            when (it) {
                is HttpResultState.Loading -> showDialog(it.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    it.data?.let {
                        // An empty rows list shows the no-data view and hides the task list.
                        val firstLoad = it.rows
                        statusView.hide()
                        noDataView.show(ZKListUtils.isEmpty(firstLoad))
                        rvWelfareTask.show(!ZKListUtils.isEmpty(firstLoad))
                        rvWelfareTask.setListData(firstLoad)
                        return@observe
                    }
                    try {
                        // With null data, a bean is built by reflection through its no-argument
                        // constructor and its default rows are rendered. If that fails, onError
                        // shows the no-data view.
                        val typeBean = Class.forName(ZkWelfareTaskBean::class.java.name)
                            .newInstance() as ZkWelfareTaskBean
                        // 游戏任务列表
                        val firstLoad = typeBean.rows
                        statusView.hide()
                        noDataView.show(ZKListUtils.isEmpty(firstLoad))
                        rvWelfareTask.show(!ZKListUtils.isEmpty(firstLoad))
                        rvWelfareTask.setListData(firstLoad)
                    } catch (e: Exception) {
                        onError(AppException(Error.UNKNOWN, e))
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError(it.error)
                }
            }
        }
    }

    /**
     * Both callbacks do nothing while the helper is null.
     */
    override fun onSubmitTask(gameBean: ZkWelfareTaskBean.Row, posGame: Int, posTask: Int) {
        zkWelfareTaskHelper?.onSubmitTask(gameBean, posGame, posTask)
    }

    override fun onPickUpWelfare(gameBean: ZkWelfareTaskBean.Row, posGame: Int, posTask: Int) {
        zkWelfareTaskHelper?.onPickUpWelfare(gameBean, posGame, posTask)
    }

    /**
     * 获取福利任务概况
     */
    private fun getWelfareTaskProfit() {
        // When logged out, the method returns before both the request and the observer
        // registration, so the activities zone is not loaded through this path.
        if (ZKUserInfoBean.isNotLogin()) return
        mViewModel.getWelfareTaskProfit()
        if (mViewModel.getWelfareTaskProfit.hasObservers()) return
        mViewModel.getWelfareTaskProfit.observe(this) {
            // The toast shows the error message, or an empty string when the message is null.
            val onError: ((AppException) -> Unit)? = {
                ZKXToastUtils.normal(it.message ?: "").show()
            }
            // getActivitiesZones runs after this when for every emitted state, Loading included,
            // so each state triggers another activities request.
            when (it) {
                is HttpResultState.Loading -> showDialog(it.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    val data = it.data
                    if (data != null) {
                        val firstLoad = data

                        tvTotalIncome.text = ZKStringUtil.getPriceCentToYuanBase(firstLoad.total, false)
                        tvTodayIncome.text = ZKStringUtil.getPriceCentToYuanBase(firstLoad.today, false)
                        tvMyTaskCount.text = firstLoad.taskNum.toString()
                        layoutNewPerson.show(firstLoad.isNewPersonTaskEnable)
                        // For example, a null vipLevel hides both VIP views, 0 shows only
                        // tvNotVip, and 3 shows only tvVip.
                        tvNotVip.show(firstLoad.vipLevel != null && firstLoad.vipLevel == 0)
                        tvVip.show((firstLoad.vipLevel ?: 0) > 0)
                        // The drawable, colour and text are set even when tvVip is hidden.
                        tvVip.background = resources.getDrawable(firstLoad.vipDrawable)
                        tvVip.setTextColor(getColor(firstLoad.vipColor))
                        tvVip.text = firstLoad.vipText
                    } else {
                        try {
                            // With null data, a bean built by reflection is rendered the same way;
                            // any exception is reported through onError.
                            val typeBean = Class.forName(ZKWelfareTaskProfitBean::class.java.name)
                                .newInstance() as ZKWelfareTaskProfitBean
                            val firstLoad = typeBean
                            tvTotalIncome.text = ZKStringUtil.getPriceCentToYuanBase(firstLoad.total, false)
                            tvTodayIncome.text = ZKStringUtil.getPriceCentToYuanBase(firstLoad.today, false)
                            tvMyTaskCount.text = firstLoad.taskNum.toString()
                            layoutNewPerson.show(firstLoad.isNewPersonTaskEnable)
                            tvNotVip.show(firstLoad.vipLevel != null && firstLoad.vipLevel == 0)
                            tvVip.show((firstLoad.vipLevel ?: 0) > 0)
                            tvVip.background = resources.getDrawable(firstLoad.vipDrawable)
                            tvVip.setTextColor(getColor(firstLoad.vipColor))
                            tvVip.text = firstLoad.vipText
                        } catch (e: Exception) {
                            onError?.invoke(AppException(Error.UNKNOWN, e))
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError?.invoke(it.error)
                }
            }

            // 活动专区数据
            getActivitiesZones()
        }
    }

    /**
     * The base class's observers are registered first.
     */
    override fun createObserver() {
        super.createObserver()
        LiveEventBus.get(ZKWelfareEvent::class.java).observe(this) {
            // Only this action string reloads the data: tasks from page 1, then the income
            // summary, with a loading dialog shown first.
            if (it.action == "action_welfare_fragment_refresh") {
                showDialog("")
                rvWelfareTask.setCurrentPage(1)
                getWelfareGameTasks(1)
                getWelfareTaskProfit()
            }
        }

        // Any login event reloads everything through getData.
        LiveEventBus.get(ZKLoginEvent::class.java).observe(this) {
            getData()
        }

        // Receives the result of the verificationTask call that the Timer scheduled in onResume.
        mViewModel.verificationResult.observe(this){
            val onError: ((AppException) -> Unit)? = {
                ZKXToastUtils.normal(it.message ?: "").show()
            }
            when(it){
                is HttpResultState.Loading -> showDialog(it.loadingMessage)
                is HttpResultState.Success -> {
                    dismissDialog()
                    // Removing the doTimerTask extra means the next onResume finds no extra and
                    // does not schedule the verification again.
                    it.data?.let {
                        ZKXToastUtils.normal("任务已完成").show()
                        activity?.intent?.removeExtra("doTimerTask")
                        return@observe
                    }
                    try {
                        // When the success carries null data, the same toast and extra removal
                        // run, unless creating the Any instance throws.
                        Class.forName(Any::class.java.name).newInstance() as Any
                        ZKXToastUtils.normal("任务已完成").show()
                        activity?.intent?.removeExtra("doTimerTask")
                    }catch (e: Exception) {
                        onError?.invoke(AppException(Error.UNKNOWN,e))
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                    onError?.invoke(it.error)
                }
            }
        }
    }

    /**
     * Set in onResume and cancelled in onPause.
     */
    private var timerTask: Timer? = null
    /**
     * 显示用户信息
     */
    private fun showUserInfo() {
        val isLogin = ZKUserInfoBean.isLogin()
        layoutLogin.show(isLogin)
        layoutNotLogin.show(!isLogin)

        if (isLogin) {
            val bean = ZKUserInfoBean.getLoginBean()
            // The mobile number is masked by phoneHide before display, and the avatar is loaded
            // with Glide into ivAvatar.
            tvPhone.text = ZKStringUtil.phoneHide(bean?.mobile)
            Glide.with(this)
                .load(bean?.headImgUrl)
                .into(ivAvatar)
        } else {
            // 未登录
            tvVip.show(true)
            // While logged out, the profit loader returns early, so these two views stay visible
            // as set here.
            layoutNewPerson.show(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling drops a verification whose delay has not yet elapsed. A cancelled Timer
        // cannot be reused, which is why onResume creates a new one.
        timerTask?.cancel()
    }
}
