/*
 * Abstract view model that loads game categories and game lists through homeApiService, handing
 * each API call and its ResultStateWrapper field to request. Game-list ids "-1" and "-2" bypass
 * the API and go to requestNormal, which each subclass must supply.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKGameBean
import com.zk.gamebox.home.bean.ZKGameListWrapper
import com.zk.gamebox.home.bean.ZKGameTypeBean

abstract class ZKRequestGameTypeViewModel : ZKBaseViewModel() {
    var gameTypeListData = ResultStateWrapper<List<ZKGameTypeBean>>()
    fun requestGameTypeList(gamePageType: String) {
        request(
            {
                // Only page type "-1" maps to typeId "1"; every other value, such as "0" or "",
                // maps to "2".
                val typeId = if (gamePageType == "-1") {
                    "1"
                } else {
                    "2"
                }
                homeApiService.getGameTypeList(typeId)
            }, gameTypeListData
        )
    }

    var gameListData = ResultStateWrapper<ZKGameListWrapper<ZKGameBean>>()
    fun requestGameList(id: String) {
        if (id == "-2" || id == "-1") {// these special ids are loaded by requestNormal()
            requestNormal()
        } else {
            request(
                {
                    // Any other id, for example "5", is passed unchanged to getGameList.
                    homeApiService.getGameList(id)
                }, gameListData
            )
        }
    }

    abstract fun requestNormal()
}
