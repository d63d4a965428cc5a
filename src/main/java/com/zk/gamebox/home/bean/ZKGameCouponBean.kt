package com.zk.gamebox.home.bean

/**
 * 游戏优惠券
 */
 data class ZKGameCouponBean(
    val gameId: String?,
    val name: String?,
    val logo: String?,
    val activityTags: ArrayList<String>?,
    val couponBag: ArrayList<ZKCouponCenterBean>?
)
