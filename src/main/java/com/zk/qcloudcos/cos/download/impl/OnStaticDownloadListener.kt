package com.zk.qcloudcos.cos.download.impl

/**
 * 静态对象监听
 */
interface OnStaticDownloadListener {

    /***
     *  参考 [ZKDownloadState]
     */
    fun onState(state: Int, downloadId:String = "")

}
