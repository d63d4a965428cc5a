/*
 * Shows the game task list page by page. The recyclerView's request callback passes its value to
 * getWelfareGameTasks, and each result's rows go to setListData, while an error goes to
 * setAppException. Taps in ZKWelfareTaskParentAdapter arrive through the ItemClickListener
 * methods. These forward the row and both positions unchanged to ZKWelfareTaskHelper, which
 * receives this activity, the view model and the recyclerView.
 */
package com.zk.gamebox.welfare.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.dranerio.common.base.activity.ZKXBaseActivity
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ZkWelfareTaskBean
import com.zk.gamebox.welfare.helper.ZKWelfareTaskHelper
import com.zk.gamebox.welfare.ui.adapter.ZKWelfareTaskParentAdapter
import com.zk.gamebox.welfare.ui.viewmodel.ZKWelfareTaskModel
import kotlinx.android.synthetic.main.activity_welfare_game_list.*

/**
 * 游戏任务列表 (/welfare/gameTask): every page of game tasks, sign up and claim through ZKWelfareTaskHelper
 */
class ZKGameTaskActivity : ZKXBaseActivity<ZKWelfareTaskModel>(), ZKWelfareTaskParentAdapter.ItemClickListener {
    // Lazy, so the helper is built on the first tap, after initXView has set up recyclerView and
    // mViewModel.
    private val taskHelper by lazy { ZKWelfareTaskHelper(this, this, mViewModel, recyclerView) }

    override fun layoutId(): Int = R.layout.activity_welfare_game_list

    override fun initXView() {
        initHeaderView("游戏任务")
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ZKWelfareTaskParentAdapter().also { it.itemClickListener = this }
        recyclerView.setShowNoMoreDataFooter(true)
        // Later loads come through this callback with the value it supplies. The first load below
        // uses the call's default argument.
        recyclerView.setOnRequestCallBack { mViewModel.getWelfareGameTasks(it) }
        mViewModel.getWelfareGameTasks.observe(this) { state ->
            parseState(state, { recyclerView.setListData(it.rows) }, { recyclerView.setAppException(it) })
        }
        mViewModel.getWelfareGameTasks()
    }

    // posGame picks the row and posTask picks the task within it. Both go on unchanged.
    override fun onSubmitTask(gameBean: ZkWelfareTaskBean.Row, posGame: Int, posTask: Int) =
        taskHelper.onSubmitTask(gameBean, posGame, posTask)

    override fun onPickUpWelfare(gameBean: ZkWelfareTaskBean.Row, posGame: Int, posTask: Int) =
        taskHelper.onPickUpWelfare(gameBean, posGame, posTask)
}
