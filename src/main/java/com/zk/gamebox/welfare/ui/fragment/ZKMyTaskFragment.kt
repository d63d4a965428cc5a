/*
 * Lists one tab's tasks, where the tab is chosen by the position argument. The recycler's paging
 * callback and the first load both go through mViewModel.myTasks. The task-result LiveData drives
 * the loading dialog and the list. The submit result resets paging and reloads. An event-bus
 * message reloads only the tab it names.
 */
package com.zk.gamebox.welfare.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.fragment.ZKBaseVmFragment
import com.dranerio.common.event.ZKMyTaskEvent
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.MyTaskBean
import com.zk.gamebox.welfare.ui.adapter.ZKMyTaskParentAdapter
import com.zk.gamebox.welfare.ui.viewmodel.ZKMyTaskModel

/**
 * 我的任务
 */
class ZKMyTaskFragment() :
    ZKBaseVmFragment<ZKMyTaskModel>() {
    /** The position is kept in the arguments, so a restored fragment lists the same tasks. */
    constructor(position: Int) : this() { arguments = bundleOf("position" to position) }
    /**
     * Reads the value stored by the secondary constructor; requireArguments throws if no arguments
     * were set, so reading it needs that constructor.
     */
    val position: Int get() = requireArguments().getInt("position")
    override fun layoutId(): Int = R.layout.fragment_my_task
    var adapter: ZKMyTaskParentAdapter? = null

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<CommonRecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        findViewById<CommonRecyclerView>(R.id.recyclerView).adapter =
            ZKMyTaskParentAdapter(mViewModel)
        findViewById<CommonRecyclerView>(R.id.recyclerView).status = 104
        findViewById<CommonRecyclerView>(R.id.recyclerView).setShowNoMoreDataFooter(true)
        // The recycler passes the page it wants, which goes to the view model along with this
        // tab's position.
        findViewById<CommonRecyclerView>(R.id.recyclerView).setOnRequestCallBack {
            mViewModel.myTasks(position, it)
        }
        mViewModel.myTasks(position)
        // Observing with the fragment as owner ties delivery to its lifecycle.
        mViewModel.getMyTaskBean().observe(this) {
            when (it) {
                is HttpResultState.Loading -> {
                    showDialog(it.loadingMessage)
                }
                is HttpResultState.Success -> {
                    dismissDialog()
                    // If the result has no data, a new MyTaskBean is built by reflection and its
                    // rows are handed to the list, so the list shows a fresh bean's rows rather
                    // than stale ones.
                    it.data?.let { it1 ->
                        findViewById<CommonRecyclerView>(R.id.recyclerView).setListData(it1.rows)
                    } ?: let {
                        try {
                            val pageBean =
                                Class.forName(MyTaskBean::class.java.name)
                                    .newInstance() as MyTaskBean
                            findViewById<CommonRecyclerView>(R.id.recyclerView).setListData(pageBean.rows)
                        } catch (e: Exception) {
                        }
                    }
                }
                is HttpResultState.Error -> {
                    dismissDialog()
                }
            }
        }
        mViewModel.getSubmitBean().observe(this) {
            when (it) {
                is HttpResultState.Success -> {
                    findViewById<CommonRecyclerView>(R.id.recyclerView).setCurrentPage(1)
                    // After a submit succeeds, paging goes back to page 1 and this tab's list reloads.
                    mViewModel.myTasks(position)
                }
                is HttpResultState.Error -> {
                }
                else -> {}
            }

        }
        LiveEventBus.get(ZKMyTaskEvent::class.java).observe(this) {
            // Event types are one-based and positions zero-based, so type 2 reloads the tab at
            // position 1.
            if (position == it.type - 1) mViewModel.myTasks(it.type - 1)
        }
    }

}
