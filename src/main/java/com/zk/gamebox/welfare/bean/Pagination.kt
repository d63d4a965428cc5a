/*
 * Holds the paging counters returned with list responses such as MyTaskBean.
 */
package com.zk.gamebox.welfare.bean

data class Pagination(var current: Int, var pageSize: Int, var total: Int)
