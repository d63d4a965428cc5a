package com.dranerio.common.bean

/**列表翻页的页码参数*/
data class ZKPageBean(
    val current: Int, // 当前页码
    val pageSize: Int, // 每页显示的记录条数
    val total: Int, // 总记录条数
)
