package com.zk.phone.bean

/**
 * 标题：云手机截图的任务
 */

data class ZKPhoneScreenTaskBean(
    // 云机编号
    val padCode: String="",
    // 任务id
    val taskId: Int=0,

    // 任务状态
    val taskStatus: Int=0,

    // 下载地址
    val url: String=""
){
    /**是否截屏成功*/
    fun isImageEnable():Boolean{
        // Only taskStatus 7 counts as a successful capture; every other value fails.
        return taskStatus==7
    }
}
