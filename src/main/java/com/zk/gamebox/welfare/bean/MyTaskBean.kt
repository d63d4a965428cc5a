/*
 * Holds one page of task rows, which may contain nulls, together with its paging counters.
 */
package com.zk.gamebox.welfare.bean

data class MyTaskBean(var rows: MutableList<RowsItem?>, var pagination: Pagination)
