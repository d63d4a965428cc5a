/*
 * Home page actions: reading an ad slot ID and toggling loading.
 */
package com.dranerio.common.bridge.home

interface IHomePageAction {

    companion object {
        const val adPageId = "adPageId"
    }

    /**
     * 获取广告位ID
     */
    fun getAdPageId(): Int

    fun showLoading()

    fun hideLoading()
}
