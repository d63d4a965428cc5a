/*
 * Groups one game's id, name and logo with its list of tasks.
 */
package com.zk.gamebox.welfare.bean

data class RowsItem(
    var gameId: Int,
    var gameName: String,
    var gameLogo: String,
    var tasks: List<TaskItem>
)
