/*
 * Holds one page of reward tasks. Each Row turns its status code, hour limit and goods value into
 * display text and spans. The text builders take a Context to resolve a shared red color resource.
 */
package com.zk.gamebox.my.bean

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

import androidx.core.content.ContextCompat

import com.dranerio.common.bean.ZKPageBean
import com.dranerio.common.utils.ZKDateUtils
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKSpannableStringUtils
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.ZKXAppUtils
import com.zk.gamebox.my.R

/**
 * 悬赏任务
 */
data class ZKTaskBean(
    val pagination: ZKPageBean,
    val rows: List<Row>
) {
    /**
     * One task; each is* check below tests a single status code, so the default -1 matches none of
     * them.
     */
    data class Row(
        val id: Long,
        val taskTitle: String,
        val taskTime: Long,
        val goodsName: String,
        val goodsValue: Int,
        val gameName: String,
        val gameLogo: String,
        var status: Int = -1, //status  0待提成 1 已过期 2 已完成 3未完成
        var countdown: Long?,
        var gamePackage: String?,
        var gameId: Int?,
    ) {
        fun isWaitToSubmit() = status == 0
        fun isExpire() = status == 1
        fun isSuccess() = status == 2
        fun isFail() = status == 3

        /**
         * Covers expired, succeeded and failed; status 0 or the default -1 hides the status view.
         */
        fun isShowStatusView() = status in 1..3

        fun getHotTaskText(): String {
            // taskTime is multiplied by 3600 before formatting, so a value of 2 is passed as 7200,
            // and the result is labelled as hours.
            val child = ZKDateUtils.getTimeToHour(taskTime * 3600, true)
            return "要求：${taskTitle},时限为${child}小时内完成"
        }

        fun getMyTaskText(
            context: Context,
            timeText: String
        ): SpannableStringBuilder {
            return ZKSpannableStringUtils.getBuilder("要求：${taskTitle},即可领取。")
                .append(timeText)
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_f95231))
                .create()
        }

        /**
         * Uses the same taskTime-times-3600 conversion as getHotTaskText, so both texts show the
         * same hour count.
         */
        fun getSignUpText(context: Context): SpannableStringBuilder {
            val formatTaskTime = ZKDateUtils.getTimeToHour(taskTime * 3600, true)
            return ZKSpannableStringUtils
                .getBuilder("${gameName} : ")
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_f95231))
                .append("${taskTitle}，${formatTaskTime}小时内完成，是否报名?")
                .create()
        }

        fun getMoneyText(context: Context): SpannableStringBuilder {
            val money = ZKStringUtil.getPriceCentToYuanBase(goodsValue, true)
            val moneyBuilder = ZKSpannableStringUtils.getBuilder("+")
                .setBold()
                .append("${money}")
                .setBold()
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_f95231))
                .append("元现金")
                .create()
            // The size span runs from index 1 to the length of "+money", covering the amount but
            // not the plus sign; for money "12.5" that is 1 to 5.
            moneyBuilder.setSpan(
                AbsoluteSizeSpan(ZKDpUtil.dp2px(18F)),
                1,
                "+${money}".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return moneyBuilder
        }

        fun isGameInstalled(): Boolean {
            // A null package name counts as not installed, and the system is not queried.
            val currPac = gamePackage ?: return false
            return ZKXAppUtils.isAppExist(currPac)
        }
    }
}
