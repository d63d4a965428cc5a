package com.zk.gamebox.home.bean

/**
 * 抵用券列表
 */
data class ZKMyVoucherBean(
    var rows: List<VoucherBean>
)
