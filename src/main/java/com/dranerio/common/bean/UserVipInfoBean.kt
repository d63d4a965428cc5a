/*
 * Holds a user's VIP and credit data and maps vipLevel to a badge drawable, text colour and label
 * for display.
 */
package com.dranerio.common.bean

import com.dranerio.common.R

data class UserVipInfoBean(
    val appRuleLink: String?, // 积分规则url
    val creditNum: Int?, // 当前总积分数值
    val problemStatus: Int?, // 活动开关(1:是)
    val vipEndTime: String?, // vip到期时间
    val vipStatus: Int?, //vip有效标识
    val balance: Long?, //结算券余额
    var vipLevel: Int? //Vip等级
) {

    /**
     * A null level or level 0 counts as non-VIP, and any positive level counts as VIP.
     */
    val isVip: Boolean get() {
        return vipLevel != null && vipLevel!! > 0
    }

    fun isAwardActivityOn(): Boolean {
        return problemStatus != null && problemStatus == 1
    }

    val vipDrawable: Int get() {
        // A null level or any level above 2 falls to the gold badge, and level 0 also shows
        // silver.
        return when (vipLevel) {
            0 -> R.drawable.ic_vip_silver
            1 -> R.drawable.ic_vip_bronze
            2 -> R.drawable.ic_vip_silver
            else -> R.drawable.ic_vip_goden
        }
    }

    val vipColor: Int get() {
        return when (vipLevel) {
            0 -> R.color.transparent
            1 -> R.color.color82430A
            2 -> R.color.color666971
            else -> R.color.color8D5119
        }
    }

    val vipText: String get() {
        // Level 0 yields an empty label, and a null level, like 3, yields the gold label.
        return when (vipLevel) {
            0 -> ""
            1 -> "青铜VIP"
            2 -> "白银VIP"
            else -> "黄金VIP"
        }
    }
}
