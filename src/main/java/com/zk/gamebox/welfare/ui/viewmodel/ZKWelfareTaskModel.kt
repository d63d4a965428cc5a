/*
 * Wraps the welfare-task endpoints of welfareApiService for the UI. Each public method builds its
 * request parameters, then passes the shared request helper a block that calls one service method,
 * together with the ResultStateWrapper field that should receive the result. Callers observe those
 * fields instead of using return values. Most fields share a name with the method that fills them,
 * which Kotlin allows because one is a property and the other a function. The requests do not
 * depend on each other, and repeating a call writes into the same wrapper again.
 */
package com.zk.gamebox.welfare.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKPhonePageBean
import com.dranerio.common.bean.ZKWelfareTaskProfitBean
import com.dranerio.common.ext.request
import com.zk.gamebox.welfare.api.welfareApiService
import com.zk.gamebox.welfare.bean.ActivitiesZoneBean
import com.zk.gamebox.welfare.bean.ZKWelfareMsgBean
import com.zk.gamebox.welfare.bean.ZkWelfareTaskBean

/**
 *  福利任务viewmodel
 */
class ZKWelfareTaskModel : ZKBaseViewModel(){

    /**
     * 发布的任务
     */
    var getWelfareGameTasks: ResultStateWrapper<ZkWelfareTaskBean> = ResultStateWrapper()

    /**
     * 获取任务专区数据
     */
    var getActivitiesZones: ResultStateWrapper<List<ActivitiesZoneBean>> = ResultStateWrapper()

    /**
     * 报名任务
     */
    var signUpGameTask: ResultStateWrapper<Any?> = ResultStateWrapper()

    /**
     *  领取平台奖励
     */
    var receiveSystemReward: ResultStateWrapper<ZKWelfareMsgBean> = ResultStateWrapper()

    /**
     *   提取金额
     */
    var pickupRewardMoney: ResultStateWrapper<Any?> = ResultStateWrapper()

    /**
     * 任务收益
     */
    var getWelfareTaskProfit: ResultStateWrapper<ZKWelfareTaskProfitBean> = ResultStateWrapper()

    /**
     * 手机列表返回数据
     */
    var phoneListData: ResultStateWrapper<MutableList<ZKPhonePageBean>>  =   ResultStateWrapper()

    /**
     * 任务验证结果返回
     */
    var verificationResult: ResultStateWrapper<Any?> = ResultStateWrapper()

    /**
     * 发布的任务
     */
    fun getWelfareGameTasks(page: Int = 1, limit: Int = 20) {
        // page and limit go to the service unchanged, so a bare call asks for page 1 with 20
        // items.
        request(
            block = {
                welfareApiService.getWelfareGameTasks(page, limit)
            },
            resultState = getWelfareGameTasks
        )
    }

    /**
     * 获取任务专区数据
     */
    fun getActivitiesZones(isRecommend: Int? = null) {
        // The map starts empty so that a null isRecommend sends no filter at all. For example,
        // getActivitiesZones(1) sends isRecommend=1, while getActivitiesZones() sends an empty
        // map.
        val map = HashMap<String, Int>()
        isRecommend?.let {
            map["isRecommend"] = it
        }
        request(
            block = {
                welfareApiService.getActivitiesZones(map)
            },
            resultState = getActivitiesZones
        )
    }

    /**
     * 报名
     */
    fun signUpGameTask(taskId: Int) {
        val map = HashMap<String, Int>()
        // taskId is the only key sent for sign-up.
        map["taskId"] = taskId
        request(
            block = {
                welfareApiService.signUpGameTask(map)
            },
            resultState = signUpGameTask
        )
    }

    /**
     * 获取手机列表
     */
    fun getPhoneList(){
        // Takes no parameters, and the list lands in phoneListData, which is not named after this
        // method.
        request(
            block = {
                welfareApiService.getPhoneList()
            },
            resultState = phoneListData,
            isShowDialog = true
        )
    }

    /**
     * 领取平台奖励
     */
    fun receiveSystemReward(padcode: String?,id:String,number:Int,assort:Int) {
        // Values mix String and Int, so the map is typed HashMap<String, Any?>.
        val params = HashMap<String, Any?>()
        params["id"] = id
        params["number"] = number
        params["assort"] = assort
        // padcode is added only when it is non-null, so a null padcode drops the key while id,
        // number and assort are still sent.
        padcode?.let {
            params["padcode"] = it
        }
        // Along with getPhoneList and verificationTask, this is one of the few requests that
        // passes isShowDialog = true; the others leave it at its default.
        request(
            block = {
                welfareApiService.receiveSystemReward(params)
            },
            resultState = receiveSystemReward,
            isShowDialog = true
        )
    }

    /**
     * 提取收益
     */
    fun pickupRewardMoney(rId: Int) {
        val params = HashMap<String, Any?>()
        // rId is the only parameter sent. The wrapper is typed Any?, so it carries no typed
        // payload, only the request state.
        params["rId"] = rId
        request(
            block = {
                welfareApiService.pickupRewardMoney(params)
            },
            resultState = pickupRewardMoney
        )
    }

    /**
     * 获取任务收益
     */
    fun getWelfareTaskProfit() {
        // Takes no parameters, and the profit summary fills the getWelfareTaskProfit field.
        request(
            block = {
                welfareApiService.getWelfareTaskProfit()
            },
            resultState = getWelfareTaskProfit
        )
    }

    /**
     * 提交任务验证
     */
    fun verificationTask(id: Int, contentType: Int) {
        // Both values are Int, but the map is typed String to Any? to fit the service call.
        val map = hashMapOf<String, Any?>("contentType" to contentType, "id" to id)
        // The outcome goes to verificationResult, which is not named after this method, so
        // observers must watch that field.
        request(
            block = {
                welfareApiService.verificationTask(map)
            },
            resultState = verificationResult,
            isShowDialog = true
        )
    }

}
