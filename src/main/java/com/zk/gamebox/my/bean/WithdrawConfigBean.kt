/*
 * Holds withdraw settings; the list holds the nested Config below, not the package-level Config.
 */
package com.zk.gamebox.my.bean

import com.dranerio.common.bean.SelectBaseBean

data class WithdrawConfigBean(
    val info: String,
    val list: List<Config>,
    val virtual: Int
) {
    data class Config(
        val exchangeVirtual: Int,
        val id: Long,
        val status: Int
    ) : SelectBaseBean() {
        /**
         * True only when status is 1.
         */
        fun isFirst(): Boolean = status == 1
    }
}
