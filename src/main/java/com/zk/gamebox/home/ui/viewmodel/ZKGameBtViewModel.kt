/*
 * Fetches the BT game list via homeApiService.getBtList into btListData; requestBtList and the
 * overridden requestNormal make the identical call.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKGameFeaturedBean
import com.zk.gamebox.home.bean.ZKGameListWrapper

class ZKGameBtViewModel : ZKRequestGameTypeViewModel() {
    var btListData: ResultStateWrapper<ZKGameListWrapper<ZKGameFeaturedBean>> = ResultStateWrapper()

    fun requestBtList() {
        request({ homeApiService.getBtList() }, btListData)
    }


    /**
     * Overrides the base-class hook so that calling it fills the same btListData wrapper as
     * requestBtList.
     */
    override fun requestNormal() {
        request({ homeApiService.getBtList() }, btListData)
    }

}
