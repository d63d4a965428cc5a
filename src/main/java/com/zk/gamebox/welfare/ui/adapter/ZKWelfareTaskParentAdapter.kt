/*
 * Renders a list of games, each row showing a name, a logo and a nested task list, with a fold
 * toggle on the task count and a game-detail jump on the name area. Each row's RecyclerView gets
 * its child adapter and click wiring on first bind only, and later binds just swap in new tasks,
 * so fold state stays with the view holder. Button taps on a task go out through ItemClickListener
 * with the game row and both positions, while a tap on the task body opens the task detail route.
 */
package com.zk.gamebox.welfare.ui.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.setDrawableRight
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ZkWelfareTaskBean

/**
 * description ：游戏任务父列表
 */
class ZKWelfareTaskParentAdapter(private val maxItemCount: Int = 0) :
    BaseQuickAdapter<ZkWelfareTaskBean.Row, BaseViewHolder>(R.layout.item_welfare_task_parent) {

    /**
     * Receives submit and pick-up requests raised from the nested task lists; while it is null
     * those taps do nothing.
     */
    var itemClickListener: ItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: ZkWelfareTaskBean.Row) {
        holder.setText(R.id.tvName, item.gameName)
        ZKImageLoaderUtil.getInstance().loadNormal(item.gameLogo, context, holder.getView(R.id.hearImg))
        // Must run before the fold lookup below, because the cast there expects the child adapter
        // this call attaches on first bind.
        initAdapterChild(holder, item)
        holder.getView<TextView>(R.id.tvTaskCount).setOnClickListener {
            // Folding applies only with more than one task; with one or zero tasks a tap on the
            // count does nothing.
            if (item.tasks.size > 1) {
                val adapter = holder.getView<CommonRecyclerView>(R.id.recyclerView).adapter as ZKWelfareTaskChildrenAdapter
                adapter.setFold()
                // After setFold the icon follows the adapter's isFold: list_open when folded,
                // list_pack_up otherwise.
                holder.getView<TextView>(R.id.tvTaskCount).setDrawableRight(if (adapter.isFold) R.drawable.list_open else R.drawable.list_pack_up)
            }
        }
        val isFold = item.tasks.size > 1
        if (isFold) {
            val isFold = (holder.getView<CommonRecyclerView>(R.id.recyclerView)
                .adapter as ZKWelfareTaskChildrenAdapter).isFold
            holder.getView<TextView>(R.id.tvTaskCount).setDrawableRight(if (isFold) R.drawable.list_open else R.drawable.list_pack_up)
            holder.setText(R.id.tvTaskCount, item.tasks.size.toString() + "个任务")
        } else {
            holder.setText(R.id.tvTaskCount, item.tasks.size.toString() + "个任务  ")
            // Clearing the drawables removes any fold icon a reused view still shows from an
            // earlier multi-task row.
            holder.getView<TextView>(R.id.tvTaskCount).setCompoundDrawables(null, null, null, null)
        }

        holder.getView<LinearLayout>(R.id.layoutGameName).setOnClickListener {
            ZKActivityTools.toGameDetailActivity(item.gameId.toString(), item.gameName)
        }
    }

    /**
     * Any positive maxItemCount caps the list at two rows whatever its value: 5 rows show 2 and 1
     * row shows 1, while zero or below shows every row.
     */
    override fun getItemCount(): Int {
        return if (maxItemCount > 0) {
            if (data.size < 2) data.size else 2
        } else {
            super.getItemCount()
        }
    }

    private fun initAdapterChild(holder: BaseViewHolder, item: ZkWelfareTaskBean.Row) {
        val rvChild = holder.getView<CommonRecyclerView>(R.id.recyclerView)
        // Setup happens once per RecyclerView; rebinding a reused holder keeps this adapter and
        // its listener and only replaces the data at the end.
        if (rvChild.adapter == null) {
            val adapter = ZKWelfareTaskChildrenAdapter()
            rvChild.setAdapter(adapter)
            rvChild.setRefreshEnable(false)
            rvChild.setLoadMoreEnable(false)
            rvChild.setLayoutManager(LinearLayoutManager(context))
            adapter.addChildClickViewIds(R.id.btnRight)
            adapter.addChildClickViewIds(R.id.layoutTaskRoot)
            adapter.setOnItemChildClickListener { adapter, view, position ->
                if (ZKUserInfoBean.isLogin(ZKConstant.UserAction.StayOnTheCurrentPage)) {
                    // position indexes the child adapter's data, which was last set from the row
                    // now bound to this holder.
                    val taskBean = adapter.data[position] as ZkWelfareTaskBean.Task
                    when (view.id) {
                        // Status 0 submits the task and status 2 claims its reward; any other
                        // status ignores the button tap.
                        R.id.btnRight -> when (taskBean.status) {
                            0 -> {
                                // layoutPosition is read at click time, so a reused holder reports
                                // the row it shows now, not the one it was first bound to.
                                itemClickListener?.onSubmitTask(
                                    data[holder.layoutPosition],
                                    holder.layoutPosition,
                                    position
                                )
                            }
                            2 -> {
                                itemClickListener?.onPickUpWelfare(
                                    data[holder.layoutPosition],
                                    holder.layoutPosition,
                                    position
                                )
                            }
                        }
                        R.id.layoutTaskRoot -> {
                            ARouter.getInstance().build("/welfare/gameTaskDetail")
                                .withInt("taskId", taskBean.id)
                                .navigation()
                        }
                    }
                }
            }
        }
        rvChild.setListData(item.tasks)

    }

    interface ItemClickListener {
        fun onPickUpWelfare(gameBean: ZkWelfareTaskBean.Row, posGame: Int, posTask: Int)
        fun onSubmitTask(gameBean: ZkWelfareTaskBean.Row, posGame: Int, posTask: Int)
    }
}
