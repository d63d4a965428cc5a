/*
 * Holds one welfare item for a game, with threshold, member condition, expiry and value fields.
 */
package com.zk.gamebox.welfare.bean

data class ZKWelfareBean(
    val effectiveDay: Int,
    val endTime: String,
    val gameName: String,
    val gameType: Int,
    val id: Int,
    val memberCondition: Int,
    val status: Int,
    val subType: Int,
    val thresholdPrice: Int,
    val thresholdType: Int,
    val value: Long
) {
    /**
     * Only a subType of 3 counts as a coupon; every other subType returns false.
     */
    fun isCouponType(): Boolean {
        return subType == 3
    }
}
