/*
 * Groups integer codes for membership levels and for order option, payment and validity states
 * into one enum. Several entries share a value, so a value alone doesn't identify an entry, and
 * getLevelName maps level codes to display names.
 */
package com.dranerio.common.bean

enum class ZKVipEnum(var value: Int) {
    LevelNone(0),
    LevelBronze(1),
    LevelSilver(2),
    LevelGold(3),
    OrderNoOption(-1),
    OrderVipOpen(0),
    OrderVipRenew(1),
    OrderVipUpgrade(2),
    OrderUnpaid(0),
    OrderPaying(1),
    OrderPayFail(2),
    OrderPayTimeOut(3),
    OrderPayCancel(4),
    OrderUnknown(0),
    OrderWaitEffective(1),
    OrderEffective(2),
    OrderExpired(3);

    companion object {
        /**
         * Codes outside 1..3, such as -1 or 4, keep the empty name.
         */
        fun getLevelName(value: Int): String {
            var name: String = ""
            when (value) {
                LevelNone.value -> {
                    name = ""
                }
                LevelBronze.value -> {
                    name = "青铜会员"
                }
                LevelSilver.value -> {
                    name = "白银会员"
                }
                LevelGold.value -> {
                    name = "黄金会员"
                }
            }
            return name
        }
    }

}
