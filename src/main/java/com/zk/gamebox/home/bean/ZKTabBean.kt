/*
 * Supplies a tab's title and its selected and unselected icon resources to the tab layout library
 * through the CustomTabEntity interface.
 */
package com.zk.gamebox.home.bean

import com.flyco.tablayout.listener.CustomTabEntity

class ZKTabBean(
    private var tabTitleValue: String = "",
    var tabSelectedIconRes: Int = 0,
    var tabUnselectedIconRes: Int = 0
) : CustomTabEntity {

    override fun getTabTitle(): String? {
        return tabTitleValue
    }

    override fun getTabSelectedIcon(): Int {
        return tabSelectedIconRes
    }

    override fun getTabUnselectedIcon(): Int {
        return tabUnselectedIconRes
    }
}
