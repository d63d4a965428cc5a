/*
 * Binds task rows into a list and picks one of two layouts by posFragment: 0 shows hot tasks with
 * a sign-up button, any other value shows the user's tasks with a status icon, launch and submit
 * buttons, and a remaining-time line. For my-task rows, each bound bean/holder pair is recorded in
 * mCountDownTimeList. One shared CountDownTimer walks that list every 5 seconds, lowers each
 * bean's countdown and redraws its state. Sign-up and task-code submission go out through IOnTask.
 * setList clears the tracked pairs before new data arrives, and stopTimer halts the ticking.
 */
package com.zk.gamebox.my.ui.adapter

import android.app.Dialog
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.ZKDateUtils
import com.dranerio.common.utils.ZKListUtils
import com.dranerio.common.utils.ZKXAppUtils
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.utils.show
import com.dranerio.common.widget.RoundImageView
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.log.ZKLog
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ZKTaskBean

class ZKTaskCenterAdapter(private val posFragment: Int, var ontask: IOnTask) :
    BaseQuickAdapter<ZKTaskBean.Row, BaseViewHolder>(R.layout.item_my_task) {
    /**
     * onSignUpNow runs only after the sign-up dialog is confirmed; onTaskSubmit gets a dialog that
     * is still showing, plus a trimmed, non-empty task code, so the receiver decides when to
     * dismiss it.
     */
    interface IOnTask {
        fun onSignUpNow(bean: ZKTaskBean.Row, pos: Int)
        fun onTaskSubmit(dialog: Dialog, bean: ZKTaskBean.Row, pos: Int, taskCode: String)
    }

    /**
     * A single timer serves every visible row; it stays null until the first my-task row is bound.
     */
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * The item click opens game details only when gameId is non-null; otherwise the tap does
     * nothing.
     */
    override fun convert(holder: BaseViewHolder, bean: ZKTaskBean.Row) {
        holder.getView<TextView>(R.id.tvGameName).text = bean.gameName.toString()
        if (posFragment == 0) {
            showHotTaskView(holder, bean)
        } else {
            showMyTaskView(holder, bean)
        }

        holder.getView<TextView>(R.id.tvMoney).text = bean.getMoneyText(context)
        ZKImageLoaderUtil.getInstance().loadNormal(bean.gameLogo, context, holder.getView<RoundImageView>(R.id.ivGame))

        holder.itemView.setOnClickListener {
            bean.gameId?.let {
                toGameDetailActivity(it, bean.gameName)
            }
        }
    }

    private fun showHotTaskView(holder: BaseViewHolder, bean: ZKTaskBean.Row) {
        holder.getView<TextView>(R.id.tvRequest).text = bean.getHotTaskText()
        // Hot tasks hide tvToGame and reuse tvSubmit as the sign-up button.
        holder.getView<RTextView>(R.id.tvSubmit).text = "立即报名"
        holder.getView<RTextView>(R.id.tvToGame).show(false)

        holder.getView<RTextView>(R.id.tvSubmit).setOnClickListener {
            ZKLog.d("  -----taskId  ${bean.id}    gameId ${bean.gameId}   gamePackage ${bean.gamePackage}")
            // layoutPosition is read when the click happens, so it reflects the row's current
            // position rather than its position at bind time.
            showDialogSignup(bean, holder.layoutPosition)
        }


    }

    private fun showMyTaskView(holder: BaseViewHolder, bean: ZKTaskBean.Row) {
        // This visibility is provisional; showStateView below sets ivStatus again from
        // bean.status.
        holder.getView<ImageView>(R.id.ivStatus).show(bean.isShowStatusView())//等待领取不显示状态
        holder.getView<TextView>(R.id.tvRequest).text = bean.getMyTaskText(context, "")
        holder.getView<RTextView>(R.id.tvToGame).setOnClickListener {
            ZKLog.d("  -----taskId ${bean.id}   gameId ${bean.gameId}  gamePackage ${bean.gamePackage}")
            // An installed game is launched directly; otherwise a dialog offers game details, with
            // a null gameName passed as "".
            if (bean.isGameInstalled()) {//已安装,启动游戏
                ZKXAppUtils.launchApp(bean.gamePackage)
            } else {//未安装,到游戏详情
                bean.gameId?.let {
                    showDialogNotInstalled(it, bean.gameName ?: "")
                }
            }
        }

        // 记录需要倒计时刷新的 item
        try {
            // Removes entries whose holder was recycled or whose bean is now shown elsewhere, so
            // each holder is refreshed from only one bean and each bean only once. Without this, a
            // recycled view could be redrawn with a stale row's time. Exceptions are swallowed.
            mCountDownTimeList.removeAll { it.holder == holder || it.bean === bean }
            mCountDownTimeList.add(TaskCountDownTimeBean(bean, holder))
        } catch (e: Exception) {
        }
        // The timer starts lazily on the first my-task bind and then keeps itself running.
        if (mCountDownTimer == null) {
            showRemainTime()
        }

        holder.getView<RTextView>(R.id.tvSubmit).setOnClickListener {
            ZKLog.d("  -----taskId ${bean.id}   gameId ${bean.gameId}  gamePackage ${bean.gamePackage}")
            showDialogSubmitTask(bean, holder.layoutPosition)
        }
        // Must run after tvRequest is set above, because showTimeView overwrites that text with
        // the remaining-time version.
        showStateView(bean, holder)
    }

    /**
     * 根据状态显示不同的 状态
     */
    private fun showStateView(bean: ZKTaskBean.Row, holder: BaseViewHolder) {
        // Runs before the status check because showTimeView may change status from 0 to 1 when
        // time runs out, so the row at once shows the expired icon.
        showTimeView(bean, holder)
        when (bean.status) {
            1 -> {//已过期
                showIvStatus(holder, R.mipmap.ic_expire_task)
            }
            2 -> {//上传成功
                showIvStatus(holder, R.mipmap.ic_success_task)
            }
            3 -> {//任务失败
                showIvStatus(holder, R.mipmap.ic_fail_task)
            }
            else -> {//待提交
                holder.getView<ImageView>(R.id.ivStatus).show(false)//等待领取不显示状态
                holder.getView<RTextView>(R.id.tvToGame).show(true)
                holder.getView<RTextView>(R.id.tvSubmit).show(true)
            }
        }
    }

    /**
     * Shared by the expired, success and failed states: show the icon and hide both action
     * buttons.
     */
    private fun showIvStatus(holder: BaseViewHolder, iconId: Int) {
        holder.getView<ImageView>(R.id.ivStatus).setImageDrawable(context.getDrawable(iconId))
        holder.getView<ImageView>(R.id.ivStatus).show(true)
        holder.getView<RTextView>(R.id.tvToGame).show(false)
        holder.getView<RTextView>(R.id.tvSubmit).show(false)
    }

    private fun showDialogSignup(bean: ZKTaskBean.Row, pos: Int) {
        ZKXDialogUtils(context)
            .setTitleView("报名任务")
            .setContentViewGravity(Gravity.LEFT)
            .setContentView(bean.getSignUpText(context))
            .setContentViewPaddingTop(20)
            .setContentViewPaddingBottom(0)
            .setCancelView("否")
            .setCancelViewColor(R.color.textGray99)
            .setConfirmView("报名")
            .setDialogCallback { bFlag ->
                if (bFlag) {
                    ontask?.onSignUpNow(bean, pos)
                }
            }.build()
    }

    /**
     * Confirm does not dismiss this dialog, so an empty code can leave it open for another try.
     */
    private fun showDialogSubmitTask(bean: ZKTaskBean.Row, pos: Int) {
        ZKXDialogUtils(context, R.layout.dialog_submit_task)
            .setTitleView("任务提醒")
            .setContentViewGravity(Gravity.LEFT)
            .setContentView("提交任务,需要官方审核后发放奖励")
            .setContentView2("游戏名：${bean.gameName}")
            .setContentView2TextColor(R.color.textGray66)
            .setContentViewPaddingTop(20)
            .setContentViewPaddingBottom(0)
            .setCancelView("取消")
            .setCancelViewColor(R.color.textGray99)
            .setConfirmView("确定")
            .setEdiTextViewHint("请输入任务码")
            .setDismissDialogWhenConfirmViewClick(false)
            .setOnConfirmViewClick { utils ->
                utils.editTextView?.let {
                    val strCodeTaskSubmit = it.text.toString()
                    // Whitespace-only input counts as empty; the field's hint is shown as a toast
                    // and the callback is skipped.
                    if (TextUtils.isEmpty(strCodeTaskSubmit.trim())) {
                        ZKXToastUtils.show(it.hint)
                        return@setOnConfirmViewClick
                    }
                    // The text is read and trimmed again here, so the code passed on never has
                    // surrounding spaces.
                    ontask?.onTaskSubmit(utils.dialog, bean, pos, it.text.toString().trim())
                }
            }
            .build()
    }

    /**
     * 剩余时间显示的是多个,倒计时要显示全部的剩余时间,吧需要显示的item 添加到列表,然后遍历,显示
     * [mCountDownTimeList] 存的是用到2个参数 bean 修改bean.countdown  holder 修改view
     */
    private fun showRemainTime() {
        mCountDownTimer?.cancel()
        // Runs for 10 minutes in 5-second steps, about 120 ticks. onFinish then builds a new
        // timer, so the ticking goes on until stopTimer cancels it.
        mCountDownTimer = object : CountDownTimer(1000 * 60 * 10L, 1000 * 5L) {
            override fun onTick(leftTime: Long) {
                for (temp in mCountDownTimeList) {
                    if (temp.bean.countdown == null) continue
                    // countdown is in seconds: 1000 * 5 / 1000 = 5, so each tick subtracts 5, e.g.
                    // 3600 becomes 3595. It can go below zero, which showTimeView treats as
                    // expired.
                    temp.bean.countdown = temp.bean.countdown!! - 1000 * 5L / 1000
                    showStateView(temp.bean, temp.holder)
                }
            }

            override fun onFinish() {
                showRemainTime()
            }
        }
        mCountDownTimer?.start()
    }

    /**
     * 倒计时时间
     */
    private fun showTimeView(bean: ZKTaskBean.Row, holder: BaseViewHolder) {
        // A null countdown counts as 0, so a pending (status 0) row with no countdown is marked
        // expired at once. This changes the bean itself, not just the view.
        val timeStamp = bean.countdown ?: 0L
        if (timeStamp <= 0) {
            if (bean.status == 0) {
                bean.status = 1
            }
        }
        val day = ZKDateUtils.getRemainDayFromSecond(timeStamp)
        val hour = ZKDateUtils.getRemainHoursFromSecond(timeStamp)
        val minus = ZKDateUtils.getRemainMinusFromSecond(timeStamp)
        val second = ZKDateUtils.getRemainSecond(timeStamp)
        // Only pending rows show a time; for other statuses getMyTaskText receives "".
        val strRemainTime = if (bean.status == 0) {
            if (day > 0) {
                // The day field's width equals its own digit count, so days are never padded,
                // while hours and minutes are zero-padded to two digits. For example, day 3, hour
                // 5, minute 7 gives "剩余时长:3天05小时07分".
                String.format("剩余时长:%${day.toString().length}d天%02d小时%02d分", day, hour, minus)
            } else {
                String.format("剩余时长:%02d小时%02d分", hour, minus)
            }
        } else {
            ""
        }
        holder.getView<TextView>(R.id.tvRequest).text = bean.getMyTaskText(context, strRemainTime)
    }

    /**
     * to游戏详情
     * @param gameId Int
     */
    private fun toGameDetailActivity(gameId: Int, gameName: String?) {
        ZKActivityTools.toGameDetailActivity(gameId.toString(), gameName)
    }

    private fun showDialogNotInstalled(gameId: Int, gameName: String) {
        ZKXDialogUtils(context)
            .setTitleView("下载提醒")
            .setContentView("您当前还未下载安装该游戏 , 是否前往下载游戏？")
            .setContentViewPaddingTop(20)
            .setContentViewGravity(Gravity.LEFT)
            .setContentViewPaddingBottom(0)
            .setCancelView("取消")
            .setCancelViewColor(R.color.textGray99)
            .setConfirmView("前往")
            .setDialogCallback { b ->
                if (b) {
                    toGameDetailActivity(gameId, gameName)
                }
            }.build()
    }

    /**
     * Cancels pending ticks; the timer field is not cleared here.
     */
    fun stopTimer() {
        mCountDownTimer?.cancel()
    }

    /**
     * Each entry holds the bean whose countdown is lowered and the holder whose views are redrawn
     * on every tick.
     */
    var mCountDownTimeList = mutableListOf<TaskCountDownTimeBean>()

    class TaskCountDownTimeBean(var bean: ZKTaskBean.Row, var holder: BaseViewHolder)

    /**
     * Clearing first stops the timer from ticking rows of the old data; rows are added back as
     * they are bound again.
     */
    fun setList(rvTask: CommonRecyclerView, list: List<ZKTaskBean.Row>) {
        mCountDownTimeList.clear()
        rvTask.setListData(list)
    }
}
