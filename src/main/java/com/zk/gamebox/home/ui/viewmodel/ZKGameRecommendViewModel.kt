/*
 * Holds the popular game recommendation list for a screen: requestRecommendList sends the home
 * recommend call, and the outcome is exposed through recommendListData.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKGameRecommendResponse

class ZKGameRecommendViewModel : ZKBaseViewModel() {

    // 热门
    var recommendListData = ResultStateWrapper<ZKGameRecommendResponse>()

    /**
     * No job is kept here, so calling this again starts another fetch without cancelling one still
     * running.
     */
    fun requestRecommendList() {
        request({ homeApiService.getHomeRecommendList() },recommendListData)
    }
}
