/*
 * Carries one page of orders: the paging data plus the order rows on that page.
 */
package com.zk.gamebox.welfare.bean

import com.dranerio.common.bean.ZKPageBean

data class ZKOrderBean(
    val pagination: ZKPageBean,
    val rows: List<ZKOrderRowBean>
) {
    /**
     * Only expireTime and orderStatus are var, so those two fields can change after a row is
     * built.
     */
    data class ZKOrderRowBean(
        val amount: Int,
        val beginTime: Long,
        val createTime: Long,
        val endTime: Long,
        var expireTime: Long,
        val id: Int,
        val level: Int,
        val name: String,
        var orderStatus: Int,
        val orderStatusStr: String,
        val saleName: String,
        val status: Int,
        val type: Int,
        val day: Int,
        val originAmount: Int
    )
}
