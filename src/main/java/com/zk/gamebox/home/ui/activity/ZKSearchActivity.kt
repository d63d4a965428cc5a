/*
 * A game search screen that shows hot keywords and saved history until a search runs, then shows a
 * paged result list whose items can be bought through the inherited payment flow. Searches start
 * from the header's search action, hot or history taps, the list's page callback and payment
 * success; all of them go through getSearchGameListRequest, which calls the view model and
 * attaches its observer only once. showUi decides which sections are visible from the item counts
 * in the two adapters. A purchase starts in the result adapter's downListener, opens
 * PayOrderDialog in onGetPaymentChannel, calls createPaymentPay in dialogGotoPay, and re-runs the
 * current search once payment succeeds.
 */
package com.zk.gamebox.home.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dranerio.common.bean.ZKPaymentChannelBean
import com.dranerio.common.manage.ItemDecorationOne
import com.dranerio.common.ui.activity.ZKBasePaymentActivity
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKSearchHistorySaveTools
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.show
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.PayOrderDialog
import com.dranerio.common.widget.SearchHeaderView
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameSearchBean
import com.zk.gamebox.home.ui.adapter.ZKSearchHotAdapter
import com.zk.gamebox.home.ui.adapter.ZKSearchResultAdapter
import com.zk.gamebox.home.ui.viewmodel.ZKSearchViewModel
import com.zk.gamebox.home.ui.widget.flowLayout.ZKFlowLayout
import com.zk.gamebox.home.utils.ZKSearchHistoryTools

import java.util.ArrayList
import java.util.Objects

/**
 * 搜索
 */
class ZKSearchActivity: ZKBasePaymentActivity<ZKSearchViewModel>(),
    SearchHeaderView.InputListener, ZKSearchHotAdapter.OnclickListener,
    ZKSearchHistoryTools.OnclickListener, ZKBasePaymentActivity.IOnPayListener,
    PayOrderDialog.IOnClickListener{

    override fun layoutId(): Int  = R.layout.activity_search
    /**
     * Created on first use by getPayOrderDialog and reused for every later purchase on this
     * screen.
     */
    private var mPayDialog: PayOrderDialog? = null

    override fun initXView() {
        // Registers this activity as the payment listener, so payment channel, success and timeout
        // callbacks reach the overrides below.
        onPayListener = this
        initHeaderView("", R.color.bgF5,false)

        // Adapters must be attached before any showUi call, because showUi casts both lists'
        // adapters to their concrete types.
        initAdapter_showHistory()

        val mSearchHeaderView = findViewById<SearchHeaderView>(R.id.searchView)
        mSearchHeaderView.setHint("搜索游戏")
        mSearchHeaderView.setInputListener(this)
        findViewById<TextView>(R.id.tvCancle).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvClear).setOnClickListener {
            ZKSearchHistorySaveTools.clearSearchHistoty()
            findViewById<SearchHeaderView>(R.id.searchView).settext("")
            ZKXToastUtils.show("搜索记录清空成功")
        }

        findViewById<CommonRecyclerView>(R.id.rvResult).setShowNoMoreDataFooter(true)
        // The page number passed in is not used; getSearchGameListRequest reads the current page
        // from this same list.
        findViewById<CommonRecyclerView>(R.id.rvResult).setOnRequestCallBack { currentPage ->
            val searchContent = findViewById<SearchHeaderView>(R.id.searchView).getContent()
                getSearchGameListRequest(searchContent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        getHotListRequest()
    }

    private fun initAdapter_showHistory(){
        findViewById<CommonRecyclerView>(R.id.rvResult).setLayoutManager(LinearLayoutManager(this))
        val bagAdapter = ZKSearchResultAdapter()
        findViewById<CommonRecyclerView>(R.id.rvResult).setAdapter(bagAdapter)
        findViewById<CommonRecyclerView>(R.id.rvResult).setItemDecoration(ItemDecorationOne(10))
        // Only type 1 starts a purchase; any other type is ignored here.
        bagAdapter.downListener = { type, bean ->
            if (type == 1) {
                //购买
                createOrderBuyGame(bean.gameId.toString())
            }
        }


        // With horizontal orientation the span count sets rows, so hot keywords fill five rows and
        // then continue into new columns.
        val layoutManager = GridLayoutManager(this, 5)
        layoutManager.orientation = GridLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvSearchHot).setLayoutManager(layoutManager)
        val adapter = ZKSearchHotAdapter()
        findViewById<RecyclerView>(R.id.rvSearchHot).setAdapter(adapter)
        adapter.onClick = this

        showUi(true)
    }

    private fun getHotListRequest(){
        mViewModel.getSearchHotList_2()
        // The request is sent on every call, but the observer is added only the first time; after
        // that it stays registered for the activity's lifecycle.
        if (mViewModel.searchHotList.hasObservers()) return
        mViewModel.searchHotList.observe(this, Observer {
            when(it){
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    if(it.data != null){
                        val result = it.data as List<String>
                        (findViewById<RecyclerView>(R.id.rvSearchHot)?.adapter as ZKSearchHotAdapter)
                            ?.setList(result)
                        showUi(true)
                    }else{
                        // Null data is treated as an empty list, so hotCount in showUi is 0 and
                        // the hot section stays hidden.
                        try {
                            val result: MutableList<String> = ArrayList()
                            (findViewById<RecyclerView>(R.id.rvSearchHot)?.adapter as ZKSearchHotAdapter)
                                ?.setList(result)

                            showUi(true)
                        }catch (e:Exception){
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                }
            }
        })
    }

    private fun getSearchGameListRequest(searchText:String){
        // For blank input such as "   ", trim gives an empty string and no request is sent, though
        // the observer is still attached below.
        if(searchText.trim().isNotEmpty()){
            mViewModel.getSearchGameList(searchText, findViewById<CommonRecyclerView>(R.id.rvResult).getCurrentPage())
        }
        // Same single-observer rule as the hot list: repeated searches and page loads reuse the
        // first observer.
        if (mViewModel.getSearchGameList.hasObservers()) return
        mViewModel.getSearchGameList.observe(this, Observer {
            when(it){
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }

                is HttpResultState.Success -> {
                    dismissDialog()
                    if(it.data != null){
                        val result = it.data as ZKGameSearchBean
                        // Rows are handed to the list with null treated as empty; showUi(false)
                        // then switches to the result view.
                        findViewById<CommonRecyclerView>(R.id.rvResult).setListData(result.rows?: mutableListOf())
                        showUi(false)
                    }else{
                        try {
                            // When data is null, a bean is built by reflection and its rows, or an
                            // empty list, are shown; any failure becomes a toast with the UNKNOWN
                            // error message.
                            val result = Class.forName(ZKGameSearchBean::class.java.name).newInstance()
                                    as ZKGameSearchBean
                            findViewById<CommonRecyclerView>(R.id.rvResult).setListData(result.rows?: mutableListOf())
                            showUi(false)
                        }catch (e:Exception){
                            ZKXToastUtils.show(
                                AppException(com.dranerio.core.http.httpbase.Error.UNKNOWN, e).errorMsg)
                        }
                    }
                }

                is HttpResultState.Error -> {
                    dismissDialog()
                    //error
                    ZKXToastUtils.show(it.error.errorMsg)
                }
            }
        })
    }

    /**
     * Shows the hot section only when there are no results and at least one keyword: 0 results
     * with 8 keywords shows it, 3 results hides it. In result mode, history is always hidden and
     * the no-data text appears only when there are 0 results.
     */
    private fun showUi(isShowHistory:Boolean){
        //如果当前搜索结果数量>0，则隐藏热门推荐
        val adapter:ZKSearchResultAdapter =
            findViewById<CommonRecyclerView>(R.id.rvResult)?.adapter as ZKSearchResultAdapter
        val size = adapter?.data?.size?:0
        val hotadapter:ZKSearchHotAdapter =
            findViewById<RecyclerView>(R.id.rvSearchHot)?.adapter as ZKSearchHotAdapter
        val hotCount = hotadapter?.data?.size?:0
        findViewById<LinearLayout>(R.id.llHot).show(size == 0 && hotCount > 0)

        if(isShowHistory){
            val historyList = ZKSearchHistorySaveTools.getSearchHistoty()
            findViewById<LinearLayout>(R.id.llHistory).show(ZKListUtils.isNotEmpty(historyList))
            if(!ZKListUtils.isEmpty(historyList)){
                // A new ZKSearchHistoryTools rebuilds the flow layout from the latest saved list
                // each time, and its clicks are routed to onHistoryItemClick.
                ZKSearchHistoryTools(this).initZFlowLayout(historyList.toMutableList(),
                    findViewById<ZKFlowLayout>(R.id.zflowLayout)).onClick = this
            }
        }else{
            findViewById<CommonRecyclerView>(R.id.rvResult).show(size > 0)
            if(size > 0){
                findViewById<LinearLayout>(R.id.llHot).show(false)
            }
            findViewById<LinearLayout>(R.id.llHistory).show(false)
            findViewById<TextView>(R.id.tvNoData).show(size == 0)
            // The keyword in the message is first passed through ZKStringUtil.getMaxString with 8.
            findViewById<TextView>(R.id.tvNoData).text =
                "未搜索到与 \" ${ZKStringUtil.getMaxString(findViewById<SearchHeaderView>(R.id.searchView).getContent(),8)} \" 相关游戏"
        }
    }

    private fun saveHistory(content:String){
        ZKSearchHistorySaveTools.saveSearchHistoty(content, 10)
    }

    private fun clearSearchAdapterData(){
        // Resetting to page 1 before clearing makes the next request, which reads getCurrentPage,
        // load the first page of a fresh search.
        findViewById<CommonRecyclerView>(R.id.rvResult).setCurrentPage(1)
        findViewById<CommonRecyclerView>(R.id.rvResult).setListData(ArrayList())
    }

    override fun onSearchViewTextChanged(content: String) {
        // Emptying the input leaves result mode, resets paging and shows history and hot keywords
        // again.
        if(content.isEmpty() || content.length == 0){
            findViewById<CommonRecyclerView>(R.id.rvResult).show(false)
            findViewById<TextView>(R.id.tvNoData).show(false)
            clearSearchAdapterData()
            showUi(true)
        }
    }

    override fun onSearchViewActionSearch(content: String) {
        // The order matters: the keyword is saved, paging resets to page 1, and then the first
        // page is requested.
        saveHistory(content)
        clearSearchAdapterData()
        getSearchGameListRequest(content)
    }

    override fun onHotItemClick(content: String) {
        // The keyword is written into the header first, because later page loads and the no-data
        // text read it back from there.
        findViewById<SearchHeaderView>(R.id.searchView).settext(content)
        saveHistory(content)
        clearSearchAdapterData()
        getSearchGameListRequest(content)
    }

    override fun onHistoryItemClick(content: String) {
        findViewById<SearchHeaderView>(R.id.searchView).settext(content)
        saveHistory(content)
        clearSearchAdapterData()
        getSearchGameListRequest(content)
    }



    /**
     * PayOrderDialog 支付
     */
    private fun getPayOrderDialog(): PayOrderDialog {
        if (mPayDialog == null) {
            mPayDialog = PayOrderDialog(this, this)
        }
        // mPayDialog was assigned just above if it was null, so the null check passes whenever
        // this method is called.
        return Objects.requireNonNull(mPayDialog,
            "null cannot be cast to non-null type com.dranerio.common.widget.PayOrderDialog")!!
    }

    override fun dialogGotoPay(channelBean: ZKPaymentChannelBean?) {
        // paymentBean is supplied by the base class; without it or a chosen channel, no payment is
        // started.
        if (paymentBean != null && channelBean != null) {
            val id = channelBean.id

            //开始支付
            val gameIdList = java.util.ArrayList<String>()
            // A one-item list joined with ',' gives just that id, for example "42".
            gameIdList.add(paymentBean?.id.toString())
            val goodIds: String = ZKListUtils.listToString(gameIdList, ',')
            paymentBean?.let {
                // The channel id, the joined goods ids and paymentBean's amount are passed with
                // BUY_GAME as the purchase type.
                createPaymentPay(id, goodIds, it.amount, BuyType.BUY_GAME)
            }
        }
    }

    override fun onAliPaySuccess() {
        // After payment the search restarts from page 1 with the header text, so the results
        // reflect the new purchase.
        val searchText = findViewById<SearchHeaderView>(R.id.searchView).getContent()
        clearSearchAdapterData()
        getSearchGameListRequest(searchText)
    }

    override fun onWechatPaySuccess() {
        val searchText = findViewById<SearchHeaderView>(R.id.searchView).getContent()
        clearSearchAdapterData()
        getSearchGameListRequest(searchText)
    }

    override fun onGetPaymentChannel(list: MutableList<ZKPaymentChannelBean>) {
        //展示支付框
        getPayOrderDialog().show(list, 100)
    }

    override fun onOrderTimeOut() {
        //订单失效
        ZKXToastUtils.show("订单已失效")
    }
}
