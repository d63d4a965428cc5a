/*
 * Shows a paged list of VIP purchase orders and lets the user cancel or pay each one. Rows whose
 * orderStatus equals ZKVipEnum.OrderUnknown.value also count down once per second. initXView
 * connects the list's refresh and load-more callback to mViewModel.requestOrderList, and
 * createObserver renders the results. Each successful load rebuilds one shared CountDownTimer,
 * whose ticks call refreshItemTime to decrement, redraw and drop rows. A successful cancel or
 * payment resets the list to page 1 and reloads it, and a payment also posts refresh events for
 * the welfare and mine pages.
 */
package com.zk.gamebox.welfare.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKVipEnum
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.event.ZKMinePageEvent
import com.dranerio.common.event.ZKWelfareEvent
import com.dranerio.common.ui.fragment.ZKPayBottomDialogFragment
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ZKOrderBean
import com.zk.gamebox.welfare.ui.adapter.itembinder.ZKVipBuyRecordBinder
import com.zk.gamebox.welfare.ui.viewmodel.ZKVipBuyRecordModel

class ZKVipBuyRecordActivity : ZKXBaseActivity<ZKVipBuyRecordModel>() {

    /**
     * Draws each ZKOrderRowBean row and reports button taps through optionListener, which
     * createObserver assigns.
     */
    var baseItemBinder = ZKVipBuyRecordBinder()

    var baseBinderAdapter = BaseBinderAdapter()
    /**
     * One dialog instance is reused for every pay action instead of creating one per tap.
     */
    var mZKPayBottomDialogFragment: ZKPayBottomDialogFragment = ZKPayBottomDialogFragment()
    override fun layoutId(): Int {
        return R.layout.activity_zkvip_buy_record
    }

    override fun initXView() {
        initHeaderView("购买记录")
        // Turns off change animations so the per-second notifyItemChanged calls redraw rows
        // without the default change animation.
        val defaultAnimator = findViewById<CommonRecyclerView>(R.id.rvContent).rlvData.itemAnimator
        (defaultAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        baseBinderAdapter.addItemBinder(
            ZKOrderBean.ZKOrderRowBean::class.java,
            baseItemBinder,
            null
        )
        findViewById<CommonRecyclerView>(R.id.rvContent).setLayoutManager(
            LinearLayoutManager(
                this@ZKVipBuyRecordActivity
            )
        )
        findViewById<CommonRecyclerView>(R.id.rvContent).setAdapter(baseBinderAdapter)
        findViewById<CommonRecyclerView>(R.id.rvContent).setRefreshEnable(true)
        findViewById<CommonRecyclerView>(R.id.rvContent).setLoadMoreEnable(true)
        findViewById<CommonRecyclerView>(R.id.rvContent).setShowNoMoreDataFooter(true)
        // The value the list passes on pull-to-refresh or load-more goes straight to
        // requestOrderList.
        findViewById<CommonRecyclerView>(R.id.rvContent).setOnRequestCallBack {
            mViewModel.requestOrderList(it)
        }
        // The loading state shows until the first orderListBean result arrives; the first request
        // uses requestOrderList's default argument.
        findViewById<CommonRecyclerView>(R.id.rvContent).setStatus(CommonRecyclerView.STATUS_LOADING)

        mViewModel.requestOrderList()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.run {
            orderListBean.observe(this@ZKVipBuyRecordActivity) {
                // On success the rows are shown and the countdown is rebuilt from the new adapter
                // data; on failure the timer is cancelled before the error state is shown.
                parseState(it, {
                    findViewById<CommonRecyclerView>(R.id.rvContent).setListData(it.rows)
                    handlerCountDownTimer()
                }, {
                    // This only cancels the timer and keeps the reference; stopDownTimer clears it
                    // on the next successful load.
                    if (mCountDownTimer != null) {
                        mCountDownTimer!!.cancel()
                    }
                    findViewById<CommonRecyclerView>(R.id.rvContent).setAppException(it)
                })
            }

            cancelOrderResult.observe(this@ZKVipBuyRecordActivity) {
                when (it) {
                    is HttpResultState.Loading -> {
                        showDialog()
                    }
                    is HttpResultState.Success -> {
                        dismissDialog()
                        // Reloads from page 1 so the list reflects the cancelled order.
                        refreshList()
                    }
                    is HttpResultState.Error -> {
                        dismissDialog()
                        ZKXToastUtils.show(it.error.errorMsg)
                    }
                }
            }
        }

        // Type 0 opens the cancel confirmation and type 1 opens the pay dialog; any other value
        // does nothing.
        baseItemBinder.optionListener = { type, data ->
            when (type) {
                0 -> {
                    ZKDialogUtils.showCommonDialog(
                        this@ZKVipBuyRecordActivity,
                        "",
                        "取消后该笔订单将消失，确认取消吗？",
                        "返回",
                        "确认"
                    ) {
                        // Only a true result from the dialog sends cancelOrder with the row's id.
                        if (it) {
                            mViewModel.cancelOrder(data.id)
                        }
                    }
                }
                1 -> {
                    // Copies the row's fields into the pay dialog's bean, with the numeric id
                    // converted to a string.
                    val orderPayBean = ZKPayBottomDialogFragment.OrderPayBean(
                        data.id.toString(),
                        data.name,
                        data.amount,
                        data.level,
                        data.type,
                        data.saleName,
                        data.originAmount
                    )
                    mZKPayBottomDialogFragment.show(
                        supportFragmentManager,
                        orderPayBean
                    ) {
                        // A true result dismisses the dialog, reloads the list and tells the
                        // welfare and mine pages to refresh.
                        if (it) {
                            mZKPayBottomDialogFragment.dismissAllowingStateLoss()
                            refreshList()
                            LiveEventBus.get(ZKWelfareEvent::class.java)
                                .post(ZKWelfareEvent("action_page_refresh"))
                            LiveEventBus.get(ZKMinePageEvent::class.java)
                                .post(
                                    ZKMinePageEvent(
                                        "",
                                        ZKConstant.UserAction.updateMyBalance
                                    )
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新列表
     */
    private fun refreshList() {
        // Resets the list's page counter to 1 before the reload request.
        findViewById<CommonRecyclerView>(R.id.rvContent).setCurrentPage(1)
        mViewModel.requestOrderList()
    }

    /**
     * Shared by handlerCountDownTimer, refreshItemTime and onDestroy; only one timer runs at a
     * time, because handlerCountDownTimer stops the old one before it creates another.
     */
    var mCountDownTimer: CountDownTimer? = null

    /**
     * Nulling the field lets the null check in handlerCountDownTimer create a fresh timer.
     */
    private fun stopDownTimer() {
        mCountDownTimer?.cancel()
        mCountDownTimer = null
    }

    /**
     * 刷新列表数据
     */
    private fun refreshItemTime() {
        // Expired rows are collected here and removed after the loop, so the adapter data is not
        // changed while forEachIndexed walks it.
        val removeItemList = arrayListOf<ZKOrderBean.ZKOrderRowBean>()
        // Stays true unless some row still has time left. For example, rows with expireTime 1 and
        // 5 become 0 and 4: the first is removed, and the second keeps the timer running.
        var isStopTime = true
        baseBinderAdapter.data.forEachIndexed { index, any ->
            if (any is ZKOrderBean.ZKOrderRowBean) {
                if (any.orderStatus == ZKVipEnum.OrderUnknown.value) {
                    // Each tick is 1000 ms, so expireTime drops by one per second.
                    any.expireTime--
                    if (any.expireTime > 0) {
                        isStopTime = false
                        baseBinderAdapter.notifyItemChanged(index)
                    } else {
                        removeItemList.add(any)
                    }
                }
            }
        }
        // Calls notifyDataSetChanged once for each removed row.
        removeItemList.forEach {
            baseBinderAdapter.data.remove(it)
            baseBinderAdapter.notifyDataSetChanged()
        }
        // Stops ticking once no counting row has time left.
        if (isStopTime) {
            stopDownTimer()
        }
        // Switches to the empty state when removals leave no rows.
        if (baseBinderAdapter.data.size == 0) {
            findViewById<CommonRecyclerView>(R.id.rvContent).setStatus(CommonRecyclerView.STATUS_EMPTY)
        }
    }

    /**
     * Starts a timer only if some row has OrderUnknown status; the mCountDownTimer == null check
     * keeps later matching rows from creating a second timer.
     */
    private fun handlerCountDownTimer() {
        stopDownTimer()
        baseBinderAdapter.data.forEach {
            if (it is ZKOrderBean.ZKOrderRowBean) {
                if (it.orderStatus == ZKVipEnum.OrderUnknown.value && mCountDownTimer == null) {
                    // 10 × 60 × 1000 = 600000 ms, which is at most 600 one-second ticks; onFinish
                    // does nothing.
                    var time = 10L * 60L * 1000L
                    mCountDownTimer = object : CountDownTimer(time, 1000) {
                        override fun onFinish() {
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            refreshItemTime()
                        }
                    }
                    mCountDownTimer?.start()
                }
            }
        }
    }

    /**
     * Cancels the timer so its ticks no longer call refreshItemTime after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
