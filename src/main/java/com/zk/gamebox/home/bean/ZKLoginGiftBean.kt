package com.zk.gamebox.home.bean

/**
 * 登录礼
 */
data class ZKLoginGiftBean(
    val icon: String ,//  图标
    val id: Int ,//      签到礼包id
    val name: String , // 签到礼包名称
    val number: Int ,// : 数量
    val status: Int ,// 领取状态 1:可领取
    val unit: Int // 单位
)
{
    /**
     * Only status 1 is claimable; any other status gives false.
     */
    val isCanGetGift: Boolean
        get() = status == 1
}
