/*
 * Exposes three home-screen game queries. Each public method hands one homeApiService call and its
 * own ResultStateWrapper to request, so callers read results from the matching field rather than
 * from a return value.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKGameBean
import com.zk.gamebox.home.bean.ZKGameListWrapper
import com.zk.gamebox.home.bean.ZKGameTypeBean

class ZKGameViewModel : ZKBaseViewModel() {

    var gameTopListData = ResultStateWrapper<List<ZKGameBean>>()

    /**
     * Shares its name with the getCategoryList function; Kotlin tells them apart by the call
     * parentheses.
     */
    var getCategoryList = ResultStateWrapper<List<ZKGameTypeBean>>()

    var getCategoryGameList =
        ResultStateWrapper<ZKGameListWrapper<ZKGameBean>>()


    /**
     * 主页主页列表
     */
    fun getHomeTopList() {
        request({ homeApiService.getHomeTopList() }, gameTopListData)
    }

    /**
     * 获取游戏分类列表
     */
    fun getCategoryList() {
        request({ homeApiService.getCategoryList() }, getCategoryList)
    }

    /**
     * 获取游戏分类游戏列表
     */
    fun getCategoryGameList(categoryId: String, page: Int, limit: Int = 20) {
        // Page size falls back to 20 when callers omit limit.
        request(
            { homeApiService.getCategoryGameList(categoryId, page, limit) },
            getCategoryGameList
        )
    }


}
