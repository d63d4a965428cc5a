/*
 * Holds a paged list of balance changes, where each row groups BalanceBean entries under a date
 * string. Each entry builds its own display text and colour from its fields: type 1 gets a plus
 * sign and the textBlack12 colour, and every other type gets a minus sign and color_ec4c4c.
 */
package com.zk.gamebox.my.bean

import com.dranerio.common.bean.ZKPageBean
import com.dranerio.common.utils.ZKDateUtils
import com.dranerio.common.utils.ZKStringUtil
import com.zk.gamebox.my.R

data class ZKBalanceDetailBean(
    val pagination: ZKPageBean,
    val rows: List<Row>
) {
    data class Row(
        var date: String,
        var list: ArrayList<BalanceBean>
    )

    data class BalanceBean(
        val changeVirtual: Int?,
        val createTime: String,
        val describe: String,
        val id: Int,
        val remark: String,
        val statusDescribe: String,
        val type: Int
    ) {
        fun getYear(): Int {
            return if (createTime == null) 0
                else ZKDateUtils.getYear(createTime)
        }

        fun getShowMoney(): String {
            // A null changeVirtual is formatted as 0, so the amount text always has a number after
            // its sign.
            val money = ZKStringUtil.getPriceCentToYuan(changeVirtual ?: 0, true)
            return if (type == 1) {
                "+$money"
            } else {
                "-$money"
            }
        }

        /**
         * Uses the same type test as getShowMoney, so the sign and the colour resource always
         * agree.
         */
        fun getTextMoneyColor(): Int {
            return if (type == 1) {
                R.color.textBlack12
            } else {
                R.color.color_ec4c4c
            }
        }
    }
}
