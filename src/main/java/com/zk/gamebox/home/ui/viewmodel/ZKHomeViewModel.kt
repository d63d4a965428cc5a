/*
 * Home-screen view model that builds request parameter maps and hands each home API call, with a
 * matching ResultStateWrapper, to request. Each endpoint has its own wrapper property, named like
 * the method that fills it, for the UI to observe. Dialog data is fetched once and then re-posted
 * from the stored value.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKColumnBean
import com.zk.gamebox.home.bean.ZKLoginGiftBean
import com.zk.gamebox.home.bean.ZKOneYuanBean
import com.zk.gamebox.home.bean.ZKPickupGiftBean

class ZKHomeViewModel : ZKBaseViewModel(){
    var getLoginGift = ResultStateWrapper<ZKLoginGiftBean>()
    var pickupLoginGift = ResultStateWrapper<ZKPickupGiftBean>()
    var getGameAppList = ResultStateWrapper<ZKOneYuanBean>()
    var getHomeDialogData = ResultStateWrapper<ZKColumnBean>()
    var homePopUpStatistics = ResultStateWrapper<Any>()

    /** 获取登录限定礼 */
    fun getLoginGift() {
        request({ homeApiService.getLoginGift() }, getLoginGift)
    }

    /** 领取登录限定礼 */
    fun pickupLoginGift(id: Int) {
        val params = HashMap<String, Any>()
        params["id"] = id
        request({ homeApiService.pickupLoginGift(params) }, pickupLoginGift)
    }

    /** 获取游戏列表 */
    fun getGameAppList(type: Int, page: Int, limit: Int = 20) {
        val params = HashMap<String, Any>()
        params["type"] = type
        params["page"] = page
        // limit defaults to 20, so getGameAppList(1, 2) sends type=1, page=2, limit=20.
        params["limit"] = limit
        request({ homeApiService.getGameAppList(params) }, getGameAppList)
    }
    /** 获取首页弹窗数据，已有数据时直接重新发送 */
    fun getHomeDialogData() {
        // While no value is stored, such as before the first request, the API is called; after
        // that the stored value is posted again so observers get it without a new request.
        if (getHomeDialogData.value == null) {
            request({ homeApiService.getHomeDialogData() }, getHomeDialogData)
        } else {
            getHomeDialogData.postValue(getHomeDialogData.value)
        }
    }

    /** 首页弹窗统计 */
    fun homePopUpStatistics(label: Int, dialogID: Int?) {
        val params: HashMap<String, Any> = HashMap()
        params["label"] = label
        // A null dialogID is sent as id 0.
        params["id"] = dialogID ?: 0
        request({ homeApiService.homePopUpStatistics(params) }, homePopUpStatistics)
    }
}
