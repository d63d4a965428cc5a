/*
 * Sends a game's download count and adds it to the user's games, each by passing a one-entry
 * gameId map to request with its own result wrapper.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.home.api.homeApiService

class ZKRequestDownloadCountViewModel : ZKBaseViewModel() {
    var downloadCountData = ResultStateWrapper<Any>()
    var addMyGameData = ResultStateWrapper<Any>()
    fun downloadCount(downloadId: String) {
        val map = HashMap<String, Int>()
        // toInt throws NumberFormatException on a non-numeric id, before any request starts.
        map["gameId"] = downloadId.toInt()
        request({
            homeApiService.downloadCount(map)
        }, downloadCountData)
    }
    fun addMyGame(downloadId: String) {
        val map = HashMap<String, Int>()
        map["gameId"] = downloadId.toInt()
        request({
            homeApiService.addMyGames(map)
        }, addMyGameData)

    }
}
