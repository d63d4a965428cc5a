package com.zk.gamebox.welfare.bean

/**
 * All fields are nullable Strings; only itemType and status can be reassigned after creation.
 */
data class ZKNewbieTaskListBean (
    var itemType: String?,
    //任务等级id
    val id:String?,
    val signupId:String?,
    val type:String?,
    //任务类型
    val contentType:String?,
    val taskValue:String?,
    val content:String?,
    //1：点券  2：平台币
    val rewardType:String?,
    //点券数量
    val rewardNum:String?,
    //1：未达成  2:  已达成  3：已领取
    var status:String?,
    val image:String?
)
