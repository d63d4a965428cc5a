/*
 * Describes a paged list of welfare tasks grouped by game, where each Row holds one game's tasks.
 * Task offers reward-type checks and two rendering helpers. setStatusText styles an RTextView by
 * the status code. getRewardText builds a bolded, two-size reward label for reward types 1 and 3.
 * status, rId and examineStatus are vars, so a Task can be updated in place and restyled by
 * calling setStatusText again.
 */
package com.zk.gamebox.welfare.bean

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import androidx.core.content.ContextCompat
import com.dranerio.common.bean.ZKPageBean
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKSpannableStringUtils
import com.dranerio.common.utils.ZKStringUtil
import com.dranerio.common.utils.show
import com.dranerio.common.widget.roundview.RTextView
import com.zk.gamebox.welfare.R

/**
 * pagination is optional and defaults to null, while rows has no default and must be supplied.
 */
data class ZkWelfareTaskBean(
    val pagination: ZKPageBean? = null,
    val rows: List<Row>
) {
    data class Row(
        val gameId: Int = 0,
        val gameLogo: String = "",
        val gameName: String = "",
        val tasks: MutableList<Task>
    )

    data class Task(
        val content: String = "",
        val endTime: String = "",
        val id: Int = 0,
        val rewardNum: Int = 0,
        val rewardType: Int = 0,
        var status: Int = 0,
        var rId: Int = 0,
        var examineStatus: Int
    ) {
        fun isRewardMoney(): Boolean {
            return rewardType == 1
        }

        fun isRewardCloudPhone(): Boolean {
            return rewardType == 3
        }

        /**
         * show(true) runs first, so only status 4 leaves the view hidden. Any status outside 0 to
         * 4 keeps the view visible with transparent colors and whatever text and text color it had
         * before.
         */
        fun setStatusText(context: Context, textView: RTextView) {
            textView.apply {
                show(true)
                // Background and border are reset to transparent before the branch. Without this,
                // a view earlier styled for status 0 or 2 would keep its orange fill or border
                // when shown for another status.
                mHelper.backgroundColorNormal =
                    context.resources.getColor(R.color.transparent)
                mHelper.borderColorNormal =
                    context.resources.getColor(R.color.transparent)
                when (status) {
                    0 -> {
                        text = "报名"
                        mHelper.backgroundColorNormal =
                            context.resources.getColor(R.color.color_f35a06)
                        setTextColor(context.resources.getColor(R.color.white))
                    }
                    1 -> {
                        text = "已报名"
                        setTextColor(context.resources.getColor(R.color.color_00b13c))
                    }
                    2 -> {
                        text = "领取"
                        mHelper.borderColorNormal =
                            context.resources.getColor(R.color.color_f35a06)
                        setTextColor(context.resources.getColor(R.color.color_f35a06))
                    }
                    3 -> {
                        text = "已完成"
                        setTextColor(context.resources.getColor(R.color.textGray99))
                    }
                    4 -> {
                        show(false)
                    }
                }
            }
        }

        /**
         * Returns an empty builder for any rewardType other than 1 or 3, so callers always get a
         * non-null value.
         */
        fun getRewardText(context: Context): SpannableStringBuilder {
            when (rewardType) {
                1 -> {
                    val price =
                        ZKStringUtil.getPrice(
                            ZKStringUtil.getPriceCentToYuanBase(
                                rewardNum,
                                false
                            )
                        )
                    // The text starts with a one-character "+", so the number begins at index 1.
                    // The span offsets below depend on this exact layout.
                    val spannableStringBuilder = ZKSpannableStringUtils.getBuilder("+")
                        .append("$price").setBold()
                        .append("元").setBold()
                        .create()
                    // For example, if price formats to "12.5", then "+12.5" has length 5. The 18dp
                    // span covers indices 1 to 5 (the digits), and the 10dp span runs from 5 to
                    // the end, covering "元".
                    spannableStringBuilder.setSpan(
                        AbsoluteSizeSpan(ZKDpUtil.dp2px(18f)),
                        1,
                        "+${price}".length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                        AbsoluteSizeSpan(ZKDpUtil.dp2px(10f)),
                        "+${price}".length,
                        spannableStringBuilder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return spannableStringBuilder
                }

                3 -> {
                    // Here the number is rewardNum itself, with no price conversion, followed by a
                    // day unit and a second line in textGray66.
                    val spannableStringBuilder = ZKSpannableStringUtils.getBuilder("+")
                        .append(rewardNum.toString()).setBold()
                        .append("天")
                        .append("\n云手机时长").setForegroundColor(
                            ContextCompat.getColor(
                                context, R.color.textGray66
                            )
                        )
                        .create()
                    // For example, rewardNum 7 gives "+7" of length 2. The 18dp span covers index
                    // 1 to 2, and the 10dp span covers "天" and the whole second line.
                    spannableStringBuilder.setSpan(
                        AbsoluteSizeSpan(ZKDpUtil.dp2px(18f)),
                        1,
                        "+${rewardNum}".length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableStringBuilder.setSpan(
                        AbsoluteSizeSpan(ZKDpUtil.dp2px(10f)),
                        "+${rewardNum}".length,
                        spannableStringBuilder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    return spannableStringBuilder
                }

                else -> {
                    return SpannableStringBuilder()
                }
            }
        }
    }
}
