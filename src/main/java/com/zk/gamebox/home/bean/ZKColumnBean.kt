/*
 * Immutable holder for one column entry, with every field nullable and two boolean checks against
 * fixed codes.
 */
package com.zk.gamebox.home.bean

data class ZKColumnBean(
    val image: String?,
    val jumpUrl: String?,
    val name: String?,
    val status: Int?,
    val jumpType: Int?,
    val pageId: Int?,
    val title: String?,
    val gameId: Int?,
    val id: Int?
) {
    fun isDialogEnable(): Boolean {
        // A null status gives false.
        return status == 1
    }

    fun isGameType(): Boolean {
        return jumpType == 3
    }
}
