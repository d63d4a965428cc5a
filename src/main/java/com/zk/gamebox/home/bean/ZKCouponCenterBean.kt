package com.zk.gamebox.home.bean

data class ZKCouponCenterBean(
    val welfareId: Int?,//福利id
    var rId: Int?,
    val value: Long? = null, //金额
    val thresholdType: String? = null, //满减类型，例 满？元减xx元
    val thresholdPrice: Long? = null, //达到？元
    val memberCondition: String? = null,//优惠券条件，例：仅限新注册用户使用
    var number: Long? = null,//库存数量
    var status: String? = null,// 优惠券领取状态，'0' 表示未领取, '1' 表示已领取
    val icon: String? = null,// 商品图标
    val effectiveDay: Int? = null,//优惠券有效期（天数）
    var expirationTime: String? = null//优惠券有效期
) {

    /**
     * Status is held as a string, so compare status against these constants rather than against
     * numbers.
     */
    companion object {
        const val STATUS_UNCLAIMED = "0" //优惠券领取状态
        const val STATUS_RECEIVED = "1"
    }
}
