/*
 * Lists welfare tasks with a fold switch. setFold flips isFold and redraws the whole list, and
 * while folded getItemCount exposes only the first task.
 */
package com.zk.gamebox.welfare.ui.adapter

import android.view.View
import android.widget.TextView

import com.dranerio.common.utils.show
import com.dranerio.common.widget.ZKFakeBoldTextView
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.common.widget.roundview.RTextView
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ZkWelfareTaskBean

class ZKWelfareTaskChildrenAdapter :
    BaseQuickAdapter<ZkWelfareTaskBean.Task, BaseViewHolder>(R.layout.item_welfare_task_children) {
    var isFold = false

    fun setFold() {
        isFold = !isFold
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ZkWelfareTaskBean.Task) {
        holder.itemView.apply {
            // The line is hidden on the first row only, so every later row shows it.
            findViewById<View>(R.id.vLine).show(holder.layoutPosition > 0)
            findViewById<TextView>(R.id.tvReward).text = item.getRewardText(this@ZKWelfareTaskChildrenAdapter.context)
            findViewById<TextView>(R.id.tvTime).text = item.endTime
            findViewById<ZKFakeBoldTextView>(R.id.tvContent).text = item.content
            val btnRight = findViewById<RTextView>(R.id.btnRight)
            // Both the reward text and the button's look come from the Task bean itself, which
            // receives the adapter's context.
            item.setStatusText(this@ZKWelfareTaskChildrenAdapter.context, btnRight)
        }
    }

    // When folded only the first task is shown
    override fun getItemCount(): Int {
        // minOf keeps an empty list at 0 instead of reporting a row that does not exist. For
        // example, 4 tasks show 1 row when folded and 4 when not.
        return if (isFold) minOf(1, data.size) else {
            data.size
        }
    }


}
