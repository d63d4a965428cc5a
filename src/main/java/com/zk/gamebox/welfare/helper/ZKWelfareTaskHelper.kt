/*
 * Drives the sign-up and reward-claim flows for tasks shown in a two-level task list, which has
 * game rows that each hold a list of tasks. Each flow starts a request on the view model, then
 * observes that request's result under the given lifecycle owner. On Loading it shows a progress
 * dialog, on Success it updates the list, and on Error it shows a toast. Every list change goes
 * through notifyItemChangedPos, which edits the row's task list and the parent adapter's data in
 * place and then posts a refresh event. The activity is nullable, and when it is null most result
 * callbacks do nothing.
 */
package com.zk.gamebox.welfare.helper

import android.view.Gravity

import androidx.lifecycle.LifecycleOwner

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.event.ZKWelfareEvent
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKSpannableStringUtils
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.common.widget.rlv.CommonRecyclerView
import com.dranerio.core.http.httpbase.Error
import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ZKWelfareMsgBean
import com.zk.gamebox.welfare.bean.ZkWelfareTaskBean
import com.zk.gamebox.welfare.ui.adapter.ZKWelfareTaskParentAdapter
import com.zk.gamebox.welfare.ui.viewmodel.ZKWelfareTaskModel

/**
 * function:任务中心帮助类
 */
class ZKWelfareTaskHelper<T : ZKBaseVmActivity<*>>(
    var activity: T?,
    private val owner: LifecycleOwner,
    var mViewModel: ZKWelfareTaskModel,
    var recyclerView: CommonRecyclerView,
) {

    /**
     * 报名参与 确认弹窗
     */
    private fun signUpGameTask(gameBean: ZkWelfareTaskBean.Row, posGame: Int, posTask: Int) {
        // Shows a confirmation dialog, and nothing is sent to the server unless the user confirms.
        ZKXDialogUtils(activity)
            .setTitleView("任务报名")
            .setContentViewGravity(Gravity.LEFT)
            .setContentView("报名参与赏金任务需在规定期限内完成。完成任务后，上传任务截图即可获得相应任务奖励。")
            .setContentViewPaddingTop(28)
            .setCancelView("取消").setConfirmView("立即参与")
            .setCancelViewColor(R.color.textGray99)
            .setDialogCallback {
                // The callback gets true only for the confirm button, so a cancel just closes the
                // dialog.
                if (it) {
                    mViewModel.signUpGameTask(gameBean.tasks[posTask].id)
                    // Callbacks this owner registered earlier are dropped first, so repeated
                    // sign-ups do not stack up and each handle the same later result.
                    if (mViewModel.signUpGameTask.hasObservers()) {
                        mViewModel.signUpGameTask.removeObservers(owner)
                    }
                    mViewModel.signUpGameTask.observe(owner) {
                        activity?.apply {
                            // If the activity is gone by the time a result arrives, the whole
                            // result, including the list update, is skipped.
                            when (it) {
                                is HttpResultState.Success -> {
                                    dismissDialog()
                                    // A successful sign-up writes status 1 into the task at
                                    // posTask and refreshes its game row.
                                    notifyItemChangedPos(gameBean, posGame, posTask, 1)
                                    ZKXToastUtils.show("报名成功")
                                }

                                is HttpResultState.Error -> it.error.let { error ->
                                    dismissDialog()
                                    ZKXToastUtils.show(error.errorMsg)
                                    // Only for error code 706004 is the task also removed from its
                                    // row, using status -1. Any other error leaves the list
                                    // unchanged after the toast.
                                    if (error.errCode == 706004) notifyItemChangedPos(
                                        gameBean,
                                        posGame,
                                        posTask,
                                        -1
                                    )
                                }

                                is HttpResultState.Loading -> showDialog(it.loadingMessage)
                            }
                        }
                    }
                }
            }.build()
    }

    /**
     * 提交任务
     */
    fun onSubmitTask(gameBean: ZkWelfareTaskBean.Row, posGame: Int, posTask: Int) {
        // Submitting runs the same confirmation and sign-up flow as signUpGameTask.
        signUpGameTask(gameBean, posGame, posTask)
    }

    /**
     * 领取福利
     */
    fun onPickUpWelfare(gameBean: ZkWelfareTaskBean.Row, posGame: Int, posTask: Int) {
        gameBean.tasks[posTask].apply {
            // The two reward checks are independent, so a task for which both are true starts both
            // the cloud-phone claim and the cash claim.
            if (isRewardCloudPhone()) {
                getPhoneList(gameBean = gameBean, posGame = posGame, posTask = posTask)
            }
            if (isRewardMoney()) {
                pickupRewardMoney(gameBean, posGame, posTask, rId)
            }
        }
    }

    /**
     * 领取现金成功弹窗
     */
    private fun pickUpMoneySuccessDialog() {
        // With no activity, no dialog can be built, so nothing is shown.
        activity?.let {
            // Builds a message whose appended part is drawn in the highlight color.
            val msg = ZKSpannableStringUtils.getBuilder("现金奖励已存入您的")
                .append("个人账户")
                .setForegroundColor(it.getColor(R.color.color_f95231))
                .create()
            ZKXDialogUtils(it)
                .setTitleView("领取成功")
                .setContentView(msg)
                .setContentViewPaddingTop(28)
                .setConfirmView("好的")
                .build()
        }
    }

    /**
     * 领取云手机成功弹窗
     */
    private fun pickUpCloudPhoneSuccessDialog(cloudPhoneName: String) {
        // The phone name is shown in brackets and highlighted. An empty name still shows the
        // brackets.
        activity?.let {
            val msg =
                ZKSpannableStringUtils.getBuilder("奖励时长已发放至您的云手机")
                    .append("【$cloudPhoneName】")
                    .setForegroundColor(it.getColor(R.color.color_f95231))
                    .create()
            ZKXDialogUtils(it)
                .setContentViewGravity(Gravity.LEFT)
                .setTitleView("领取成功")
                .setContentView(msg)
                .setContentViewPaddingTop(28)
                .setConfirmView("好的")
                .build()
        }
    }

    /**
     * 获取手机列表
     */
    private fun getPhoneList(gameBean: ZkWelfareTaskBean.Row, posGame: Int, posTask: Int) {
        // The old observer is removed unconditionally and the new one is attached before the
        // request at the end of this method, so the Loading state of this request reaches it.
        mViewModel.phoneListData.removeObservers(owner)
        mViewModel.phoneListData.observe(owner) { resultState ->
            activity?.let { activity ->
                when (resultState) {
                    is HttpResultState.Loading -> activity.showDialog(resultState.loadingMessage)

                    is HttpResultState.Success -> {
                        activity.dismissDialog()
                        //没有数据时尝试用反射创建列表，失败则提示错误
                        val phoneList = resultState.data ?: try {
                            mutableListOf<ZKPhonePageBean>()
                        } catch (e: Exception) {
                            ZKXToastUtils.show(AppException(Error.UNKNOWN, e).errorMsg)
                            return@let
                        }
                        // Zero phones claims with a null padCode. Exactly one phone claims with
                        // that phone's padCode and no prompt. With more phones the user picks one.
                        if (phoneList.isEmpty()) {
                            //没有云手机直接领取奖励
                            pickUpCloudPhone(gameBean, posGame, posTask, null)
                        } else if (phoneList.size == 1) {
                            //只有一台云手机直接使用
                            pickUpCloudPhone(gameBean, posGame, posTask, phoneList[0].padCode)
                        } else {
                            //默认第一个Item选中
                            phoneList.onEachIndexed { index, zkPhonePageBean ->
                                zkPhonePageBean.select = index == 0
                            }
                            // For three phones the select flags become true, false, false before
                            // the dialog opens, so the first phone starts selected. The phone the
                            // user chooses supplies the padCode.
                            ZKDialogUtils.showPhoneSelect(activity, phoneList) { _, phoneBean ->
                                pickUpCloudPhone(gameBean, posGame, posTask, phoneBean.padCode)
                            }
                        }
                    }

                    is HttpResultState.Error -> {
                        activity.dismissDialog()
                        ZKXToastUtils.show(resultState.error.errorMsg)
                    }
                }
            }
        }
        // Starts the phone-list request that the observer above handles.
        mViewModel.getPhoneList()

    }

    /**
     * 领取云手机奖励
     */
    private fun pickUpCloudPhone(
        gameBean: ZkWelfareTaskBean.Row,
        posGame: Int,
        posTask: Int,
        padCode: String?
    ) {
        gameBean.tasks[posTask].apply {
            // Sends the chosen padCode (null when the user has no phone), the task's reward id as
            // a string and its reward amount.
            mViewModel.receiveSystemReward(padCode, rId.toString(), rewardNum, 5)
            // As in sign-up, earlier callbacks from this owner are removed so that only the
            // callback for this claim reacts.
            if (mViewModel.receiveSystemReward.hasObservers()) {
                mViewModel.receiveSystemReward.removeObservers(owner)
            }
            mViewModel.receiveSystemReward.observe(owner) { resultState ->
                activity?.let {
                    when (resultState) {
                        is HttpResultState.Loading -> it.showDialog(resultState.loadingMessage)

                        is HttpResultState.Success -> {
                            it.dismissDialog()
                            //没有数据时尝试用反射创建对象，失败则提示错误
                            val msgBean = resultState.data ?: try {
                                Class.forName(ZKWelfareMsgBean::class.java.name)
                                    .newInstance() as ZKWelfareMsgBean
                            } catch (e: Exception) {
                                ZKXToastUtils.show(AppException(Error.UNKNOWN, e).errorMsg)
                                return@let
                            }
                            // Status 3 is written into the claimed task before the success dialog,
                            // which shows the name from the returned message or an empty name.
                            notifyItemChangedPos(gameBean, posGame, posTask, 3)
                            //领取成功弹窗
                            pickUpCloudPhoneSuccessDialog(msgBean.name ?: "")
                        }

                        is HttpResultState.Error -> {
                            it.dismissDialog()
                            ZKXToastUtils.show(resultState.error.errorMsg)
                        }
                    }
                }
            }
        }
    }

    /**
     * 领取现金奖励
     */
    private fun pickupRewardMoney(
        gameBean: ZkWelfareTaskBean.Row,
        posGame: Int,
        posTask: Int,
        rewardId: Int
    ) {
        // Unlike the other flows, this one shows no progress dialog and never checks the activity.
        // The else branch ignores Loading.
        mViewModel.pickupRewardMoney(rewardId)
        if (mViewModel.pickupRewardMoney.hasObservers()) {
            mViewModel.pickupRewardMoney.removeObservers(owner)
        }
        mViewModel.pickupRewardMoney.apply {
            observe(owner) { resultState ->
                when (resultState) {
                    is HttpResultState.Success -> {
                        // As with a cloud-phone claim, a cash claim sets the task's status to 3
                        // and then shows the success dialog.
                        notifyItemChangedPos(gameBean, posGame, posTask, 3)
                        pickUpMoneySuccessDialog()
                    }

                    is HttpResultState.Error -> ZKXToastUtils.show(resultState.error.errorMsg)

                    else -> {}
                }
            }
        }
    }

    /**
     * 刷新view
     * status -1 删除该任务，其他值更新任务状态
     *
     */
    private fun notifyItemChangedPos(
        gameBean: ZkWelfareTaskBean.Row,
        posGame: Int,
        posTask: Int,
        status: Int
    ) {
        // If the list has no adapter of the expected type, the method returns before any edit or
        // refresh event.
        val parentAdapter = (recyclerView.adapter as? ZKWelfareTaskParentAdapter) ?: return
        // The positions are used as given, so they must still index the current row and task
        // lists. Removing a row shifts the position of every row after it.
        if (status == -1) {
            //删除item
            gameBean.tasks.removeAt(posTask)
            val parentEmpty = gameBean.tasks.size == 0
            // For example, a row with two tasks keeps one task and is redrawn, while a row whose
            // only task was removed is deleted from the adapter.
            if (parentEmpty) {
                //已没有任务 删除父项
                parentAdapter.data.removeAt(posGame)
                parentAdapter.notifyItemRemoved(posGame)
            } else {
                //仍有任务 页面刷新
                parentAdapter.data[posGame] = gameBean
                // The task list was edited in place, so storing the same row again and notifying a
                // change makes the item redraw its tasks.
                parentAdapter.notifyItemChanged(posGame)
            }
        } else {
            //刷新
            gameBean.tasks[posTask].apply {
                // Any value other than -1 is stored as the task's new status without checking it.
                this.status = status
                parentAdapter.data[posGame] = gameBean
                parentAdapter.notifyItemChanged(posGame)
            }
        }
        // This event is posted after every edit, whether a task was removed or its status changed.
        sendEventToZKHomeWelfareFragment()
    }

    /**
     * 通知福利主页刷新
     */
    private fun sendEventToZKHomeWelfareFragment() {
        // Sends the refresh action string through the global event bus to whoever is observing
        // ZKWelfareEvent.
        LiveEventBus.get(ZKWelfareEvent::class.java)
            .post(ZKWelfareEvent("action_welfare_fragment_refresh"))
    }
}
