package com.zk.phone.bean

/**
 * 标题：云手机视频网络信息
 */

data class ZKPhonePlayInfoBean(
    /**
     * 下行速度
     */
    val downRate:String,

    /**
     * 上行速度
     */
    val upRate:String,

    /**
     * fps 视频帧率
     */
    val videoFps:String,

    /**
     * delayTime 视频延迟
     */
    var delayTime:Long,

    /**
     * 视频解码时间
     */
    val decodeTime:String,

)
