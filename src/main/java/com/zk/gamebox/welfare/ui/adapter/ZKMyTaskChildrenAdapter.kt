/*
 * Binds each TaskItem into one row of a RecyclerView list: the task text, a reward line, an end
 * time, and a status area chosen from status and, for status 1, examineStatus. Every action view
 * is hidden first and then shown again only for the matching state. Clicking the row or a submit
 * button opens ZKMyTaskDetailActivity with the taskId and rId extras. Giving up goes through a
 * confirm dialog to viewModel.taskGiveUp. Claiming goes through ZKMyTaskHelper, whose callback
 * marks the row as status 3. The isExpand flag, read by getItemCount, lets the list collapse to
 * its first item.
 */
package com.zk.gamebox.welfare.ui.adapter

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.visible
import com.dranerio.common.widget.ZKFakeBoldTextView
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.core.util.singleClick
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.TaskItem
import com.zk.gamebox.welfare.helper.ZKMyTaskHelper
import com.zk.gamebox.welfare.ui.activity.ZKMyTaskActivity
import com.zk.gamebox.welfare.ui.activity.ZKMyTaskDetailActivity
import com.zk.gamebox.welfare.ui.viewmodel.ZKMyTaskModel
import com.zk.gamebox.welfare.ui.viewmodel.ZKWelfareTaskModel

class ZKMyTaskChildrenAdapter(viewModel: ZKMyTaskModel) :
    BaseQuickAdapter<TaskItem, BaseViewHolder>(R.layout.item_my_task_children) {

    /**
     * Read inside the give-up dialog callback when the user confirms, so reassigning it changes
     * which model receives later give-ups.
     */
    var viewModel: ZKMyTaskModel = viewModel

    /**
     * Only getItemCount reads this, so change it through setExpand1, which also refreshes the
     * list.
     */
    var isExpand = true

    /**
     * Built on the first claim click. The adapter's context must be a ZKMyTaskActivity, or the
     * casts throw. The ZKWelfareTaskModel comes from the activity-scoped ViewModelProvider, so it
     * is the instance shared across that activity.
     */
    private val myTaskHelper by lazy {
        ZKMyTaskHelper(
            context as ZKMyTaskActivity, context as ZKMyTaskActivity,
            ViewModelProvider(context as ZKMyTaskActivity).get(ZKWelfareTaskModel::class.java)
        )
    }

    override fun convert(holder: BaseViewHolder, item: TaskItem) {
        holder.itemView.findViewById<ZKFakeBoldTextView>(R.id.test_name).text = item.content

        // For rewardType 1, rewardNum goes through ZKStringUtil.getPriceCentToYuanBase. Every
        // other type prints rewardNum directly as a count of days.
        if (item.rewardType == 1) {
            holder.itemView.findViewById<TextView>(R.id.test_reward).text =
                "任务奖励：+" + ZKStringUtil.getPriceCentToYuanBase(
                    item.rewardNum,
                    false
                ) + "元"
        } else {
            holder.itemView.findViewById<TextView>(R.id.test_reward).text =
                "任务奖励：云手机时长+" + item.rewardNum + "天"
        }
        holder.itemView.findViewById<TextView>(R.id.end_time).text = "结束时间：${item.endTime}"
        // Tapping anywhere on the row opens the same detail screen that the submit buttons open.
        holder.itemView.singleClick {
            val myTaskDetailIntent = Intent(context, ZKMyTaskDetailActivity::class.java)
            myTaskDetailIntent.putExtra("taskId", item.id)
            myTaskDetailIntent.putExtra("rId", item.rId)
            context.startActivity(myTaskDetailIntent)
        }

        // Holders are recycled, so all optional views are reset to gone here. Without this, a row
        // could keep buttons or badges left over from a previously bound item.
        holder.itemView.findViewById<TextView>(R.id.give_up_test).gone()
        holder.itemView.findViewById<TextView>(R.id.submit).gone()
        holder.itemView.findViewById<TextView>(R.id.tv_status).gone()
        holder.itemView.findViewById<ImageView>(R.id.examine_status).gone()
        holder.itemView.findViewById<TextView>(R.id.remarks).gone()

        // The remark shows alongside both examineStatus 4 and 5, which the when below also
        // handles.
        if (item.status == 1 && (item.examineStatus == 4 || item.examineStatus == 5)) {
            holder.itemView.findViewById<TextView>(R.id.remarks).run {
                text = "备注：${item.examineOpinion}"
                visible()
            }
        }

        // Unlisted values show nothing extra. That covers any status outside 1 to 5, and
        // examineStatus 3 under status 1.
        when (item.status) {
            1 -> {
                when (item.examineStatus) {
                    0 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_status).run {
                            text = "进行中"
                            setTextColor(Color.parseColor("#00B13C"))
                            visible()
                        }
                        holder.itemView.findViewById<TextView>(R.id.submit).run {
                            text = "提交任务"
                            visible()
                            singleClick {
                                val myTaskDetailIntent =
                                    Intent(context, ZKMyTaskDetailActivity::class.java)
                                myTaskDetailIntent.putExtra("taskId", item.id)
                                myTaskDetailIntent.putExtra("rId", item.rId)
                                context.startActivity(myTaskDetailIntent)
                            }
                        }
                        holder.itemView.findViewById<TextView>(R.id.give_up_test).run {
                            text = "放弃任务"
                            // Assigning flags replaces the paint's existing flags with underline
                            // plus anti-aliasing.
                            paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                            visible()
                            singleClick {
                                ZKXDialogUtils(this.context)
                                    .setTitleView("放弃任务")
                                    .setContentViewGravity(Gravity.LEFT)
                                    .setContentView("您确认要放弃该任务吗？\n放弃任务后，该任务将无法领取。")
                                    .setContentViewPaddingTop(28)
                                    .setCancelView("取消")
                                    .setConfirmView("确认")
                                    .setCancelViewColor(R.color.textGray99)
                                    .setDialogCallback {
                                        // A false argument means the dialog was cancelled, so only
                                        // a confirm sends the give-up request.
                                        if (!it) return@setDialogCallback
                                        viewModel.taskGiveUp(item.rId)
                                    }
                                    .build()
                            }
                        }
                    }
                    // examineStatus 1 and 2 share the same in-review badge and get no buttons.
                    1, 2 -> {
                        holder.itemView.findViewById<ImageView>(R.id.examine_status).run {
                            visible()
                            setBackgroundResource(R.drawable.examineing)
                        }
                    }
                    4 -> {
                        holder.itemView.findViewById<TextView>(R.id.tv_status).run {
                            text = "审核失败"
                            setTextColor(Color.parseColor("#EC4C4C"))
                            visible()
                        }
                        holder.itemView.findViewById<TextView>(R.id.submit).run {
                            text = "重新提交"
                            visible()
                            singleClick {
                                val myTaskDetailIntent =
                                    Intent(context, ZKMyTaskDetailActivity::class.java)
                                myTaskDetailIntent.putExtra("taskId", item.id)
                                myTaskDetailIntent.putExtra("rId", item.rId)
                                context.startActivity(myTaskDetailIntent)
                            }
                        }
                    }
                    5 -> {
                        holder.itemView.findViewById<ImageView>(R.id.examine_status).run {
                            visible()
                            setBackgroundResource(R.drawable.examine_fail)
                        }
                    }
                }
            }
            2 -> {
                holder.itemView.findViewById<TextView>(R.id.submit).run {
                    text = "领取"
                    visible()
                    singleClick {
                        // The listener is set just before onPickUpWelfare and receives a list
                        // position. It sets that item to status 3 and redraws it, so the row
                        // rebinds into the status-3 badge. For example, a successful claim at
                        // position 2 turns data[2] into status 3.
                        myTaskHelper.observeListener {
                            data[it].status = 3
                            notifyItemChanged(it)
                        }
                        // The holder's current position, not the position at bind time, is passed,
                        // because it is read at click time.
                        myTaskHelper.onPickUpWelfare(item, holder.bindingAdapterPosition)
                    }
                    // The 13dp applies only while the view that submit's bottom is constrained to
                    // is gone.
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.goneBottomMargin = ZKDpUtil.dp2px(13)
                }
            }
            3 -> {
                holder.itemView.findViewById<ImageView>(R.id.examine_status).run {
                    visible()
                    setBackgroundResource(R.drawable.welfare_give)
                }
            }
            4 -> {
                holder.itemView.findViewById<ImageView>(R.id.examine_status).run {
                    visible()
                    setBackgroundResource(R.drawable.welfare_give_up)
                }
            }
            5 -> {
                holder.itemView.findViewById<ImageView>(R.id.examine_status).run {
                    visible()
                    setBackgroundResource(R.drawable.run_out)
                }
            }
        }
    }

    // When collapsed, only the first task is shown
    override fun getItemCount(): Int {
        // Collapsing only has an effect with two or more items. Three items collapsed gives 1, one
        // item gives 1 either way, and an empty list gives 0.
        return if (data.size > 1 && !isExpand) {
            1
        } else {
            data.size
        }
    }

    /**
     * notifyDataSetChanged is needed because the item count itself changes when expanding or
     * collapsing.
     */
    fun setExpand1(expand: Boolean) {
        isExpand = expand
        notifyDataSetChanged()
    }
}
