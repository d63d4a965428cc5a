/*
 * Binds one card per game in a "my tasks" list: name, logo, a task count and a nested list of that
 * game's tasks run by a ZKMyTaskChildrenAdapter, which gets the same ZKMyTaskModel. The nested
 * list is built once per view holder and only refilled on later binds. When a game has more than
 * one task, tapping the count row flips the child adapter's expanded state and swaps the arrow
 * icon. Tapping the logo or the name opens the game detail screen.
 */
package com.zk.gamebox.welfare.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.imageview.ShapeableImageView
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.visible
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.common.widget.rlv.ItemDecoration
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.RowsItem
import com.zk.gamebox.welfare.ui.viewmodel.ZKMyTaskModel

class ZKMyTaskParentAdapter(var mViewModel: ZKMyTaskModel) :
    BaseQuickAdapter<RowsItem, BaseViewHolder>(R.layout.item_my_task_parent) {
    override fun convert(holder: BaseViewHolder, item: RowsItem) {

        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.gameName
        // The count is the size of the task list, so a game with 3 tasks reads "3个任务 ", trailing
        // space included.
        holder.itemView.findViewById<TextView>(R.id.tvTaskCount).text = "${item.tasks.size}个任务 "

        ZKImageLoaderUtil.getInstance().loadNormal(item.gameLogo,context,holder.itemView.findViewById<ShapeableImageView>(R.id.hearImg))


        val RecyclerView = holder.itemView.findViewById<CommonRecyclerView>(R.id.recyclerView)

        // The child list is set up only once per recycled view holder
        if (RecyclerView.adapter == null) {
            val adapter = ZKMyTaskChildrenAdapter(mViewModel)
            RecyclerView.adapter = adapter
            RecyclerView.isRefreshEnable = false
            RecyclerView.isLoadMoreEnable = false
            RecyclerView.layoutManager = LinearLayoutManager(this.context)
            // The divider is added inside the guard because each addItemDecoration call stacks one
            // more decoration, so adding it on every bind would draw it again and again.
            RecyclerView.rlvData.addItemDecoration(object : ItemDecoration(
                this.context,
                Color.parseColor("#EFEFEF"),
                0f,
                1f
            ) {})
        }
        // Data is pushed on every bind because a recycled holder still holds the previous game's
        // child adapter and tasks.
        RecyclerView.setListData(item.tasks)
        holder.itemView.findViewById<TextView>(R.id.tvTaskCount).tag = true
        if (item.tasks.size > 1) {
            holder.itemView.findViewById<ImageView>(R.id.topImage).visible()
            holder.itemView.findViewById<ConstraintLayout>(R.id.taskCountLayout).setOnClickListener {


                // The cast works because the guard above installed a ZKMyTaskChildrenAdapter. The
                // expanded flag lives on that adapter, so it stays with the holder when the holder
                // is rebound to another game.
                val adapter = (RecyclerView.adapter as ZKMyTaskChildrenAdapter)
                adapter.setExpand1(!adapter.isExpand)
                if (adapter.isExpand) {
                    holder.itemView.findViewById<ImageView>(R.id.topImage)
                        .setImageResource(R.drawable.list_pack_up)
                } else
                    holder.itemView.findViewById<ImageView>(R.id.topImage)
                        .setImageResource(R.drawable.list_open)


            }
         } else {
             holder.itemView.findViewById<ImageView>(R.id.topImage).gone()
             // With zero or one task the arrow is hidden and the listener is cleared, so a
             // recycled holder does not keep the toggle from a game that had several tasks.
             holder.itemView.findViewById<ConstraintLayout>(R.id.taskCountLayout).setOnClickListener(null)
         }
        holder.itemView.findViewById<ShapeableImageView>(R.id.hearImg).setOnClickListener {
            ZKActivityTools.toGameDetailActivity(item.gameId.toString(), item.gameName)
        }
        holder.itemView.findViewById<TextView>(R.id.tvName).setOnClickListener {
            ZKActivityTools.toGameDetailActivity(item.gameId.toString(), item.gameName)
        }
     }
}
