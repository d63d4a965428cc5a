/*
 * Holds welfare task profit figures and derives the VIP badge drawable, color and text from
 * vipLevel, each through its own when over the same level codes.
 */
package com.dranerio.common.bean

import com.dranerio.common.R

data class ZKWelfareTaskProfitBean(
    val noviceStatus: Int,   // 0 未完成 1 可领取 2 已经领取
    val taskNum: Int,
    val today: Int,   //今日收益
    val total: Int,   //累计
    val vipLevel: Int? = 0,
) {
    //是否开通新人任务
    val isNewPersonTaskEnable: Boolean
        get() = noviceStatus == 1

    //vip角标图资源
    val vipDrawable: Int
        get() = when (vipLevel) {
            0 -> {
                R.drawable.ic_vip_silver
            }
            1 -> {
                R.drawable.ic_vip_bronze
            }
            2 -> {
                R.drawable.ic_vip_silver
            }
            else -> {
                // A null vipLevel or any value above 2 falls here, so it gets the gold badge.
                R.drawable.ic_vip_goden
            }
        }

    //vip角标色值
    val vipColor: Int
        get() = when (vipLevel) {
            // Level 0 gets a transparent color, which hides the badge tint.
            0 -> {
                R.color.transparent
            }
            1 -> {
                R.color.color82430A
            }
            2 -> {
                R.color.color666971
            }
            else -> {
                R.color.color8D5119
            }
        }


    //vip角标名称
    val vipText: String
        get() = when (vipLevel) {
            // Level 0 yields no text, while a null level falls through to the gold label.
            0 -> {
                ""
            }
            1 -> {
                "青铜VIP"
            }
            2 -> {
                "白银VIP"
            }
            else -> {
                "黄金VIP"
            }
        }

}
