/*
 * Pages balance records into rvBalance: the first page is asked directly under a loading state,
 * later pages through the list's request callback, and each result goes back into the list as rows
 * or as an error.
 */
package com.zk.gamebox.my.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.zk.gamebox.my.R
import com.zk.gamebox.my.ui.adapter.ZKMyBalanceAdapter
import com.zk.gamebox.my.viewmodel.ZKMineViewModel
import kotlinx.android.synthetic.main.activity_my_balance.*

/**
 * 余额明细 (/Mine/balance): the balance records grouped by year, a page at a time.
 */
class ZKMyBalanceActivity : ZKXBaseActivity<ZKMineViewModel>() {

    override fun layoutId(): Int = R.layout.activity_my_balance

    override fun initXView() {
        initHeaderView("余额明细")
        rvBalance.layoutManager = LinearLayoutManager(this)
        rvBalance.adapter = ZKMyBalanceAdapter()
        // The list supplies the page number; pageSize also comes from the list, so this call and
        // the first one ask for the same size.
        rvBalance.setOnRequestCallBack { page -> mViewModel.getBalanceDetail(page, rvBalance.pageSize) }
        mViewModel.getBalanceDetail.observe(this) { state ->
            parseState(state, { rvBalance.setListData(it?.rows) }, { rvBalance.setAppException(it) })
        }
        rvBalance.setStatus(CommonRecyclerView.STATUS_LOADING)
        mViewModel.getBalanceDetail(1, rvBalance.pageSize)
    }
}
