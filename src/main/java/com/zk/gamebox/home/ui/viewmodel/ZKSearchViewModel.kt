/*
 * View model that fetches hot search terms and paged search results from homeApiService, handing
 * each call and its own ResultStateWrapper field to request.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKGameSearchBean

class ZKSearchViewModel : ZKBaseViewModel() {

    var searchHotList = ResultStateWrapper<List<String>>()
    fun getSearchHotList_2() {
        request(
            {
                homeApiService.getSearchHotList()
            }, searchHotList
        )
    }

    var getSearchGameList = ResultStateWrapper<ZKGameSearchBean>()
    fun getSearchGameList(name: String, page: Int) {
        request(
            {
                // The query map sends name and page as given and fixes category_id at 0, so name
                // "chess" with page 2 gives {name=chess, category_id=0, page=2}.
                val map = HashMap<String,Any>()
                map ["name"] = name
                map ["category_id"] = 0
                map ["page"] = page
                homeApiService.getSearchGameList(map)
            }, getSearchGameList
        )
    }
}
