package com.zk.qcloudcos.cos.download.impl

import com.zk.qcloudcos.cos.download.bean.ZKDownloadParams

/**
 * 提供下载参数
 */
interface ZKDownloadParamsProvider {

    /**
     * 请勿返回 null
     */
    fun getDownloadParams(): ZKDownloadParams?

}
