/*
 * One revenue entry: profit and time are never null, while every other field may be null.
 */
package com.zk.gamebox.welfare.bean

data class ZKRevenueListBean (
    var itemType: String?,
    val type:String?,
    val gameId: String?,
    val gameName: String?,
    val content: String?,   //总收益的小计
    val profit: String,
    val year: String?,
    val time: String
)
