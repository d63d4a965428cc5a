/*
 * Nullable nickname and uid pair, which Sub holds in its atUser field.
 */
package com.zk.gamebox.home.bean

data class User(
    var nickname: String?,
    var uid: Int?
)
