/*
 * Loads and submits data for the newbie welfare tasks through welfareApiService. Each public
 * method builds its arguments, which are either plain parameters or a small map of request fields,
 * and hands the service call plus one ResultStateWrapper field to the shared request helper. Each
 * of the seven wrappers is filled by exactly one method, so callers read results from the field
 * that matches the method they called. Calls are independent, and no order between them is needed.
 */
package com.zk.gamebox.welfare.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.bean.ZKVerificationResult
import com.dranerio.common.ext.request
import com.zk.gamebox.welfare.api.welfareApiService
import com.zk.gamebox.welfare.bean.ZKNewbieTaskListBean
import com.zk.gamebox.welfare.bean.ZKReceiveWelfareResultBean
import com.zk.gamebox.welfare.bean.ZKRevenueList

class ZKNewbieTaskViewModel : ZKBaseViewModel() {
    /**
     * Public mutable wrappers. Replacing one after a request has started leaves that request
     * pointing at the old instance.
     */
    var revenueList : ResultStateWrapper<ZKRevenueList> = ResultStateWrapper()
    var newbieTaskList : ResultStateWrapper<List<ZKNewbieTaskListBean>> = ResultStateWrapper()
    var phoneListData : ResultStateWrapper<List<ZKPhonePageBean>> = ResultStateWrapper()
    var verificationResult : ResultStateWrapper<Any?> = ResultStateWrapper()
    var verificationCodeResult : ResultStateWrapper<Any?> = ResultStateWrapper()
    var receiveRewardsResult : ResultStateWrapper<ZKVerificationResult> = ResultStateWrapper()
    var receiveCloudPhoneRewardsResult : ResultStateWrapper<ZKReceiveWelfareResultBean> = ResultStateWrapper()

    fun getRevenueList(page : Int) {
        // The page size is fixed at 20, so page 3 asks for the third block of 20 entries.
        request({welfareApiService.getRevenueList(page,20)}, revenueList)
    }

    fun getNewbieTaskList_2(){
        request({welfareApiService.getNewbieTaskList()}, newbieTaskList)
    }

    fun getPhoneList(){
        // Unlike the two list loads above, this call and every submission below pass true as the
        // third argument to request.
        request({welfareApiService.getPhoneList()}, phoneListData, true)
    }

    /*验证任务*/
    fun verificationTask(
        id : Int,
        contentType : Int
    ){
        val map = hashMapOf<String,Any?>(
            "contentType" to contentType,
            "id" to id
        )
        // The keys contentType and id are the field names the service receives.
        request({welfareApiService.verificationTask(map)}, verificationResult, true)
    }

    /*验证code*/
    fun verificationCode(
        contentType : Int,
        code : String
    ){
        // Both values are non-null, so the map can be typed Any rather than Any?.
        val map = hashMapOf<String,Any>(
            "contentType" to contentType,
            "code" to code
        )
        request({welfareApiService.verificationCode(map)}, verificationCodeResult, true)
    }

    /*领取奖励*/
    fun receiveRewards(rId : Int){
        val map = hashMapOf<String,Any?>(
            "rId" to rId
        )
        request({welfareApiService.receiveRewards(map)}, receiveRewardsResult, true)
    }

    /*领取云手机奖励*/
    fun receiveCloudPhoneRewards(
        id : String,
        assort : Int,
        number : Int,
        padcode : String?
    ){
        val map = hashMapOf<String,Any?>(
            "id" to id,
            "assort" to assort,
            "number" to number,
            "padcode" to padcode
        )
        // padcode may be null; the map keeps the key and stores a null value rather than dropping
        // the key.
        request({welfareApiService.receiveCloudPhoneRewards(map)}, receiveCloudPhoneRewardsResult, true)
    }
}
