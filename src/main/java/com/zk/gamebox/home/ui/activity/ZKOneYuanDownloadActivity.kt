/*
 * Screen that lists games from a paged request and lets the user buy one. initXView sets up the
 * adapter, the collapsing header and the refresh tools. Both sendRequest and the refresh tools
 * call getGameList, which asks ZKHomeViewModel for a page and attaches one observer that fills the
 * banner and the list. A buy event (code 1) creates an order through the base class. Payment
 * channels arriving in onGetPaymentChannel open a reused PayOrderDialog, whose pay choice reaches
 * dialogGotoPay, and a successful Alipay or WeChat payment reloads page 1.
 */
package com.zk.gamebox.home.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.ext.parseState
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.ui.activity.ZKBasePaymentActivity
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.PayOrderDialog
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKBasicGameBean
import com.zk.gamebox.home.impl.OnGameEventListener
import com.zk.gamebox.home.ui.adapter.itembinder.ZKMainGameItemBinder
import com.zk.gamebox.home.ui.viewmodel.ZKHomeViewModel
import com.zk.gamebox.home.utils.ZKAppBarLayoutTools
import com.zk.gamebox.home.utils.ZKSmartRefreshLayoutTools
import kotlinx.android.synthetic.main.activity_one_yuan_download.*

class ZKOneYuanDownloadActivity : ZKBasePaymentActivity<ZKHomeViewModel>(), OnGameEventListener,
    PayOrderDialog.IOnClickListener, ZKBasePaymentActivity.IOnPayListener {

    private var mPayDialog: PayOrderDialog? = null

    lateinit var mSmartRefreshLayoutTools: ZKSmartRefreshLayoutTools

    override fun layoutId(): Int {
        return R.layout.activity_one_yuan_download
    }



    override fun initXView() {
        initHeaderView(intent.getStringExtra("title"))
        // Makes the base payment activity deliver its channel, success and timeout callbacks to
        // this activity.
        onPayListener = this

        initAdapter()

        ZKAppBarLayoutTools(this, R.id.appBarLayout, R.id.toolbar)
            .setIvHeaderLeft(R.id.ivHeaderLeft)
            .setTvHeaderCenter(R.id.tvHeaderCenter)
            .setHeaderRootView(R.id.titleRoot)
            .initAppBarLayout()

        // Refresh and load-more both request whatever page number the tools pass in, starting from
        // page 1.
        mSmartRefreshLayoutTools = ZKSmartRefreshLayoutTools(refreshLayout, recyclerView)
            .setPage(1)
            .setOnRefreshLoadMoreListener { getGameList(it) }
    }

    override fun sendRequest() {
        super.sendRequest()
        // Resets the tools' page counter so a reload, including one after a payment, starts again
        // from the first page.
        mSmartRefreshLayoutTools.setPage(1)
        getGameList(1)
    }

    private fun getGameList(page: Int) {
        // gameType falls back to 0 when the launching intent carries no such extra.
        val gameType = intent.getIntExtra("gameType", 0)
        ZKLog.d(TAGBase + "   " + page + "    ")
        mViewModel.getGameAppList(gameType, page)
        // The LiveData is observed only once. Later pages reuse the first observer, which would
        // otherwise be added again and handle each result several times.
        if (mViewModel.getGameAppList.hasObservers()) {
            return
        }
        mViewModel.getGameAppList.observe(this) { state ->
            parseState(state, {
                ZKImageLoaderUtil.getInstance().loadNormal(it.banner, this, ivBanner)
                mSmartRefreshLayoutTools.loadData(it.rows)
            }, {
                ZKLog.d(TAGBase + "   " + it.errorMsg)
                ZKXToastUtils.show(it.errorMsg)
            })
            // Runs after both success and error, so the refresh indicator stops either way.
            mSmartRefreshLayoutTools.finishRefresh()
        }
    }

    private fun initAdapter() {
        val adapter = BaseBinderAdapter()
        val gameBinder = ZKMainGameItemBinder()
        gameBinder.setOnGameEventListener(this)
        gameBinder.setDownloadEnable(true)
        adapter.addItemBinder(ZKBasicGameBean::class.java, gameBinder, null)

        // The list's own refresh and load-more are switched off because paging is driven by the
        // refresh tools wrapping it.
        recyclerView.refreshEnable = false
        recyclerView.loadMoreEnable = false

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        adapter.setOnItemClickListener { adapter, _, position ->
            val gameBean = adapter.data[position] as ZKBasicGameBean
            ARouter.getInstance().build("/home/gameDetail")
                .withString("gameId", gameBean.gameId)
                .navigation()
        }
    }

    override fun onEvent(event: Int, gameBean: ZKBasicGameBean) {
        when (event) {
            // Event 1 starts buying the game; other event codes are ignored here.
            1 -> {
                createOrderBuyGame(gameBean.gameId)
            }
        }
    }

    private fun getPayOrderDialog(): PayOrderDialog {
        // Created lazily and then kept, so repeated channel lookups reuse one dialog.
        if (mPayDialog == null) {
            mPayDialog = PayOrderDialog(this, this)
        }
        return mPayDialog as PayOrderDialog
    }

    override fun dialogGotoPay(channelBean: ZKPaymentChannelBean?) {
        // Without a pending order or a chosen channel there is nothing to pay, so the click is
        // dropped.
        if (paymentBean == null || channelBean == null) {
            return
        }

        // The single current order id, joined with ',', becomes the orders parameter of the
        // payment request.
        val orders = ZKListUtils.listToString(arrayListOf(paymentBean?.id.toString()), ',')
        paymentBean?.let {
            createPaymentPay(
                channelBean.id, orders,
                it.amount,
                ZKBasePaymentActivity.BuyType.BUY_GAME
            )
        }

    }

    override fun onAliPaySuccess() {
        sendRequest()
    }

    override fun onWechatPaySuccess() {
        sendRequest()
    }

    override fun onGetPaymentChannel(list: MutableList<ZKPaymentChannelBean>) {
        ZKLog.d(TAGBase + "    onGetPaymentChannel ")
        getPayOrderDialog().show(list, 100)
    }

    override fun onOrderTimeOut() {
        ZKLog.d(TAGBase + "    onOrderTimeOut ")
        // Only informs the user; the list is not reloaded here.
        ZKXToastUtils.show("订单已失效")
    }

}
