/*
 * Fetches the legend time list through homeApiService and exposes the outcome in one result
 * wrapper, with the fetch started by overriding the parent's requestNormal hook.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKGameLegendTimeResponse

class ZKGameLegendViewModel : ZKRequestGameTypeViewModel() {

    // 远古传说
    var legendTimeListData = ResultStateWrapper<ZKGameLegendTimeResponse>()

    /**
     * Passes the API call and legendTimeListData to request, which reports into that wrapper.
     */
    override fun requestNormal() {
        request({ homeApiService.getLegendTimeList() }, legendTimeListData)
    }
}
