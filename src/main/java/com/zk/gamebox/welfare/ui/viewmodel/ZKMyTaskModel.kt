/*
 * Holds three result wrappers, for task detail, task list and action results, and starts welfare
 * API calls aimed at them. Each call method builds its arguments, then hands request a lambda
 * wrapping one welfareApiService call plus the matching wrapper. The setters swap which wrapper
 * object later calls use.
 */
package com.zk.gamebox.welfare.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.welfare.api.welfareApiService
import com.zk.gamebox.welfare.bean.MyTaskBean
import com.zk.gamebox.welfare.bean.TaskItem

class ZKMyTaskModel : ZKBaseViewModel() {

    // 任务详情
    private var taskDetailBean = ResultStateWrapper<TaskItem>()
    private var myTaskBean = ResultStateWrapper<MyTaskBean>()
    /**
     * Shared by signup, examine, give-up and receive, so an observer of this wrapper cannot tell
     * which of those four actions produced the latest result.
     */
    private var submitBean = ResultStateWrapper<Any?>()

    fun getTaskDetailBean(): ResultStateWrapper<TaskItem> {
        return taskDetailBean
    }

    /**
     * Replacing a wrapper affects only later calls, since each request receives the wrapper object
     * current when it starts.
     */
    fun setTaskDetailBean(taskDetailBean: ResultStateWrapper<TaskItem>) {
        this.taskDetailBean = taskDetailBean
    }

    fun getMyTaskBean(): ResultStateWrapper<MyTaskBean> {
        return myTaskBean
    }

    fun setMyTaskBean(myTaskBean: ResultStateWrapper<MyTaskBean>) {
        this.myTaskBean = myTaskBean
    }

    fun getSubmitBean(): ResultStateWrapper<Any?> {
        return submitBean
    }

    fun setSubmitBean(submitBean: ResultStateWrapper<Any?>) {
        this.submitBean = submitBean
    }

    fun bountyDetails(taskId: Int, rId: Int) {
        request({ welfareApiService.getBountyDetails(taskId, rId) }, taskDetailBean)
    }

    /**
     * 我的任务
     */
    fun myTasks(type: Int, page: Int = 1) {
        request({ welfareApiService.myTasks(type, page) }, myTaskBean)
    }

    /**
     * 任务报名
     */
    fun taskSignup(taskId: Int) {
        // Signup is keyed by taskId, while the other actions send rId.
        val map = HashMap<String, Int>()
        map["taskId"] = taskId
        request({ welfareApiService.taskSignup(map) }, submitBean, true)
    }

    /**
     * 任务审核
     */
    fun taskExamine(rId: Int, pics: String) {
        // Any? values let the Int rId and String pics share one map.
        val map = HashMap<String, Any?>()
        map["rId"] = rId
        map["pics"] = pics
        request({ welfareApiService.taskExamine(map) }, submitBean, true)
    }

    /**
     * 放弃任务
     */
    fun taskGiveUp(rId: Int) {
        val map = HashMap<String, Int>()
        map["rId"] = rId
        request({ welfareApiService.taskGiveUp(map) }, submitBean, true)
    }

    /**
     * 领取任务佣金
     */
    fun taskReceive(rId: Int) {
        val map = HashMap<String, Int>()
        map["rId"] = rId
        request({ welfareApiService.taskReceive(map) }, submitBean, true)
    }
}
