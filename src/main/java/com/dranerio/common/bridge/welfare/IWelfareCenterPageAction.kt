/*
 * Welfare center page contract: reports which fragment index and VIP level to show, and receives
 * whether the invite web view can go back.
 */
package com.dranerio.common.bridge.welfare

interface IWelfareCenterPageAction {

    companion object {
        const val jumpWelfareCenterFragmentIndex = "jumpWelfareCenterFragmentIndex"
        const val welfareCenterNeedShowVipLevel = "welfareCenterNeedShowVipLevel"
    }

    fun getWelfareCenterNeedShowFragmentIndex(): Int

    fun getWelfareCenterNeedShowVipLevel(): Int

    fun isInviteWebViewCanGoBack(isInviteWebViewCanGoBack: Boolean = false)
}
