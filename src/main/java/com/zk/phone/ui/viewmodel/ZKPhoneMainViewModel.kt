/*
 * Loads the phone page's data (banners, cloud-phone rule, system reward, overdue-welfare tips,
 * phone list) and claims system rewards, with each call pairing one phoneApiService method with
 * its own ResultStateWrapper field through the shared request helper. The UI reads results from
 * these fields, which is why each wrapper is a var named for its call. Only the rule load checks a
 * wrapper's current state before calling the network.
 */
package com.zk.phone.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.ext.request
import com.dranerio.core.http.httpbase.HttpResultState
import com.zk.phone.api.phoneApiService
import com.zk.phone.bean.VipRuleBean
import com.zk.phone.bean.ZKPhoneBannerBean
import com.zk.phone.bean.ZKSystemRewardBean

class ZKPhoneMainViewModel:ZKBaseViewModel() {

    var bannerListData = ResultStateWrapper<List<ZKPhoneBannerBean>>()

    var getVipRule = ResultStateWrapper<VipRuleBean>()

    var getSystemReward = ResultStateWrapper<ZKSystemRewardBean>()

    var welFareErrorTips = ResultStateWrapper<Any>()

    var selectPhoneListData = ResultStateWrapper<List<ZKPhonePageBean>>()

    var receiveSystemReward = ResultStateWrapper<Any?>()

    fun getBannerList() = request({phoneApiService.getBannerList()}, bannerListData)

    fun getCloudPhoneRule(){
        // A rule that was already loaded successfully is re-posted instead of requested again
        if (getVipRule.value != null && getVipRule.value is HttpResultState.Success) {
            // Posting the held Success again lets observers receive the rule without another
            // network round trip.
            getVipRule.postValue(getVipRule.value)
            return
        }
        request({phoneApiService.getCloudPhoneRule()}, getVipRule)
    }

    fun getSelectPhoneList() = request({phoneApiService.getPhoneList()}, selectPhoneListData)

    fun getSystemReward() = request({phoneApiService.getSystemReward()}, getSystemReward)

    fun welFareErrorTips() = request({phoneApiService.signWelfareOverdueTips()}, welFareErrorTips)

    fun receiveSystemReward(padcode:String?, id:String, number:Int, assort:Int){
        val params = hashMapOf<String,Any>()
        params["id"] = id
        params["number"] = number
        params["assort"] = assort
        // A null padcode leaves the key out of the map, while id, number and assort are always
        // sent.
        padcode?.let {
            params["padcode"] = it
        }
        request(
            { phoneApiService.receiveSystemReward(params) }, receiveSystemReward,isShowDialog = true
        )
    }

}
