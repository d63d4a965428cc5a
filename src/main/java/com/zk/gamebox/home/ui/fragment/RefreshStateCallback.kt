/*
 * Callback pair reporting when a refresh starts and whether it succeeded.
 */
package com.zk.gamebox.home.ui.fragment

interface RefreshStateCallback {
    fun onRefresh()
    fun onRefreshFinish(success: Boolean, errMsg: String? = null)
}
