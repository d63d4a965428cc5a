package com.zk.qcloudcos.cos.download.impl

/**
 * 按钮界面交互事件
 */
interface OnDownloadViewEventListener {

    /**
     * 开始/暂停时点击事件，返回是否为有效点击
     */
    fun onClick(): Boolean

}
