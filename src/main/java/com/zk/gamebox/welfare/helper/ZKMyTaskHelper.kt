/*
 * Claims welfare task rewards for an activity. A claim is sent either as a cloud-phone duration
 * reward or as a cash reward, and both requests go through the shared ZKWelfareTaskModel. A
 * cloud-phone claim first loads the phone list to pick a target phone. Results reach the caller
 * only through the observers that observeListener registers, which show a success dialog and then
 * pass the stored position back. position is state shared between the claim call and the later
 * dialog confirmation.
 */
package com.zk.gamebox.welfare.helper

import android.content.Context
import android.view.Gravity

import androidx.lifecycle.LifecycleOwner

import com.dranerio.common.base.activity.ZKBaseVmActivity
import com.dranerio.common.utils.ZKDialogUtils
import com.dranerio.common.utils.ZKSpannableStringUtils
import com.dranerio.common.utils.ZKXDialogUtils
import com.dranerio.common.utils.ZKXToastUtils
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.TaskItem
import com.zk.gamebox.welfare.ui.viewmodel.ZKWelfareTaskModel

class ZKMyTaskHelper<T : ZKBaseVmActivity<*>>(
    var activity: T?,
    private val owner: LifecycleOwner,
    var mViewModel: ZKWelfareTaskModel
) {
    /**
     * Each onPickUpWelfare call overwrites this, and it is read only when a success dialog is
     * confirmed. If two claims are pending, both report the later position.
     */
    var position: Int = 0

    fun onPickUpWelfare(taskBean: TaskItem, position: Int = 0) {
        this.position = position
        // 3: cloud phone duration reward, 1: cash reward
        if (taskBean.rewardType == 3) {
            getPhoneList(taskBean)
        }
        // These are separate ifs rather than else-if, so any rewardType other than 1 or 3 sends no
        // request.
        if (taskBean.rewardType == 1) {
            pickupRewardMoney(taskBean.rId)
        }
    }


    private fun pickUpMoneySuccessDialog(success: (position: Int) -> Unit) {
        val builder = ZKSpannableStringUtils
            .getBuilder("现金奖励已存入您的")
            .append("个人账户")
        // With a null activity this returns without showing a dialog, so the success callback
        // never runs.
        val color = activity?.getColor(R.color.color_f95231) ?: return
        val content = builder.setForegroundColor(color).create()
        ZKXDialogUtils(activity as Context)
            .setTitleView("领取成功")
            .setContentView(content)
            .setContentViewPaddingTop(28)
            .setConfirmView("好的")
            .setDialogCallback {
                success.invoke(position)
            }
            .build()
    }

    private fun pickUpCloudPhoneSuccessDialog(
        cloudPhoneName: String,
        success: (position: Int) -> Unit
    ) {
        val builder = ZKSpannableStringUtils
            .getBuilder("奖励时长已发放至您的云手机")
            .append("【${cloudPhoneName}】")
        val color = activity?.getColor(R.color.color_f95231) ?: return
        val content = builder.setForegroundColor(color).create()
        ZKXDialogUtils(activity as Context)
            .setContentViewGravity(Gravity.LEFT)
            .setTitleView("领取成功")
            .setContentView(content)
            .setContentViewPaddingTop(28)
            .setConfirmView("好的")
            .setDialogCallback {
                success.invoke(position)
            }
            .build()
    }

    private fun getPhoneList(taskItem: TaskItem) {
        // Old observers are dropped first so that repeated claims do not stack handlers, each of
        // which would submit a claim for an earlier task.
        mViewModel.phoneListData.removeObservers(owner)
        mViewModel.phoneListData.observe(owner) { result ->
            activity?.parseState(result, {
                // With no phones, the claim is sent with a null padCode. With exactly one phone,
                // that phone is used. With two or more, the first is preselected and nothing is
                // claimed until the dialog's left button is clicked.
                if (it.isEmpty()) {
                    pickUpCloudPhone(taskItem)
                } else {
                    if (it.size == 1) {
                        pickUpCloudPhone(taskItem, it[0].padCode)
                    } else {
                        it.forEachIndexed { index, phoneBean ->
                            phoneBean.select = index == 0
                        }
                        ZKDialogUtils.showPhoneSelect(
                            activity as Context,
                            it,
                            leftClickListener = { dialog, bean ->
                                pickUpCloudPhone(taskItem, bean.padCode)
                            }
                        )
                    }
                }
            }, {
                ZKXToastUtils.show(it.errorMsg)
            })
        }
        // The request is issued after the observer is attached, so the result is handled with this
        // call's taskItem.
        mViewModel.getPhoneList()
    }


    private fun pickUpCloudPhone(taskItem: TaskItem, padCode: String? = null) {
        mViewModel.receiveSystemReward(
            padCode, taskItem.rId.toString(), taskItem.rewardNum, 5
        )
    }

    private fun pickupRewardMoney(rId: Int) {
        mViewModel.pickupRewardMoney(rId)
    }

    /**
     * Each call adds another pair of observers on owner, so calling this twice shows duplicate
     * dialogs and invokes success twice.
     */
    fun observeListener(success: (position: Int) -> Unit) {
        mViewModel.pickupRewardMoney.observe(owner) { result ->
            when (result) {
                is HttpResultState.Success -> pickUpMoneySuccessDialog(success)
                is HttpResultState.Error -> ZKXToastUtils.show(result.error.errorMsg)
                else -> {}
            }
        }

        mViewModel.receiveSystemReward.observe(owner) { result ->
            activity?.parseState(result, {
                // A null response or a null name leaves this empty, so the dialog shows an empty
                // 【】.
                var cloudPhoneName = ""
                if (it != null) {
                    cloudPhoneName = it.name ?: ""
                }
                pickUpCloudPhoneSuccessDialog(cloudPhoneName, success)
            }, {
                ZKXToastUtils.show(it.errorMsg)
            })
        }
    }

}
