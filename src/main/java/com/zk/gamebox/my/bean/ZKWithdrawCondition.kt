/*
 * Holds the values that decide whether a withdrawal is allowed and turns them into boolean checks.
 * A flag counts as true only when it equals 1, and a threshold is met when the value is at least
 * its limit.
 */
package com.zk.gamebox.my.bean

import com.dranerio.common.utils.ZKBigDecimalUtil
import com.dranerio.core.log.ZKLog

data class ZKWithdrawCondition(
    val credit: Int,
    val exchangeTotal: Int?,
    val creditLowLimit: Int,
    val todayExchange: Int,
    val gameTime: Int,
    val gameTimeLowLimit: Int,
    val isBindWechat: Int,
    val isIdentity: Int
) {
    val isToCreditLowLimit: Boolean get() = credit >= creditLowLimit
    val isTodayWithdrew: Boolean get() = todayExchange == 1
    val isWechatBound: Boolean get() = isBindWechat == 1
    val isIdentityVerified: Boolean get() = isIdentity == 1
    val isToGameTimeLowLimit: Boolean get() = gameTime >= gameTimeLowLimit
    /**
     * A null exchangeTotal counts as 0. The value is divided by 100 with ZKBigDecimalUtil.div and
     * returned as a Double.
     */
    private val exchangeTotalYuan: Double get() = ZKBigDecimalUtil.div(exchangeTotal ?: 0, 100.0).toDouble()

    /**
     * 此次提现的金额有没有达到100元的效验
     */
    fun withdrawUpTo100(withdrawMoney: Double): Boolean {

        // % is applied before +, so only the part of the total above whole hundreds is added. For
        // example, 123.45 leaves 23.45, and a withdrawal of 80 makes 103.45, which passes.
        val total = withdrawMoney + exchangeTotalYuan % 100

        ZKLog.d("  ------ $withdrawMoney  $exchangeTotalYuan     $total")
        return total >= 100
    }
}
