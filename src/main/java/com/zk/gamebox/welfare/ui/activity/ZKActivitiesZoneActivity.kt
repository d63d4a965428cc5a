/*
 * Shows a list of activity-zone entries and, for signed-in users, shows or hides a newcomer-task
 * banner. On every onResume, every pull on refreshLayout and every request from recyclerView,
 * getData sends both view-model requests. The LiveData observers are attached only on the first
 * call, so later calls just push new results through the same observers to the list and the
 * banner.
 */
package com.zk.gamebox.welfare.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.utils.show
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.log.ZKLog
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ActivitiesZoneBean
import com.zk.gamebox.welfare.ui.adapter.ZKActivitiesZoneAdapter
import com.zk.gamebox.welfare.ui.viewmodel.ZKWelfareTaskModel
import kotlinx.android.synthetic.main.activity_activities_zone.*

/**
 * 活动专区
 */
class ZKActivitiesZoneActivity: ZKXBaseActivity<ZKWelfareTaskModel>() {

    override fun layoutId(): Int = R.layout.activity_activities_zone

    override fun initXView() {
        initHeaderView("活动专区")
        // The list starts in its loading state until getActivitiesZones delivers either data or an
        // error.
        recyclerView.setStatus(CommonRecyclerView.STATUS_LOADING)
        initAdapter()
        initRefreshLayoutView()
    }

    override fun onResume() {
        super.onResume()
        // Data is fetched on every resume rather than once in initXView, so coming back from the
        // web page or a login flow reloads both the list and the banner.
        getData()
    }

    private fun getData(){
        getActivitiesZones()
        getWelfareTaskProfit()
    }

    private fun initRefreshLayoutView() {
        // The list's own refresh is switched off, and pull-to-refresh comes from the surrounding
        // refreshLayout instead.
        recyclerView.setRefreshEnable(false)
        recyclerView.setShowNoMoreDataFooter(true)
        refreshLayout.setOnRefreshListener {
            // The page counter is reset and the refresh and load-more animations end at once,
            // before any request is sent, with a dialog shown in their place.
            recyclerView.pageReset()
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            showDialog("")
            getData()
        }
        // When the list asks for data again, both requests are repeated.
        recyclerView.setOnRequestCallBack {
            getData()
        }
    }

    private fun initAdapter() {
        val adapter = ZKActivitiesZoneAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.addChildClickViewIds(R.id.ivCover)
        // A cover tap opens the web page only if isLogin passes. i indexes the adapter's data,
        // which must hold ActivitiesZoneBean items, or the cast fails.
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                val item = baseQuickAdapter.data[i] as ActivitiesZoneBean
                ARouter.getInstance().build("/Mine/webView").withString("title", item.name).withString("url", item.url).navigation()
            }
        }

        ivNewbieTask.setOnClickListener {
            ARouter.getInstance().build("/welfare/newbieTask").navigation()
        }
    }

    private fun getActivitiesZones() {
        mViewModel.getActivitiesZones()
        // The request is sent on every call, but the observer is added only once. Without this
        // check each resume would add another observer and handle every result several times.
        if(mViewModel.getActivitiesZones.hasObservers()) return
        mViewModel.getActivitiesZones.observe(this,{ resultState->
            parseState(resultState,{
                recyclerView.setListData(it)
            },{
                recyclerView.setAppException(it)
            })
        })
    }

    private fun getWelfareTaskProfit() {
        // Guests skip this request, so layoutNewPerson keeps whatever visibility it already had.
        if(ZKUserInfoBean.isNotLogin()) return
        mViewModel.getWelfareTaskProfit()
        if(mViewModel.getWelfareTaskProfit.hasObservers()) return
        mViewModel.getWelfareTaskProfit.observe(this, { resultState->
            //parseState 会将 resultState 分发到三个方法里面
            parseState(resultState,{
                // The banner's visibility follows isNewPersonTaskEnable.
                layoutNewPerson.show(it.isNewPersonTaskEnable)
            },{
                // Errors here only go to the debug log and leave the banner unchanged.
                ZKLog.d("  ---- " + it.errorMsg)
            })
        })
    }
}
