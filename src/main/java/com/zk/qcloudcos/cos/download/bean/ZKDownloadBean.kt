/*
 * Tracks one download: its params, its COS transfer task, its byte progress and its state. A value
 * of -1 marks a size, progress or start time that is not yet known.
 */
package com.zk.qcloudcos.cos.download.bean

import com.tencent.cos.xml.transfer.COSXMLDownloadTask
import com.zk.qcloudcos.cos.download.impl.ZKDownloadParamsProvider
import com.zk.qcloudcos.cos.download.impl.ZKDownloadState

class ZKDownloadBean : ZKDownloadParamsProvider {
    var params: ZKDownloadParams = ZKDownloadParams()
    var downloadTask: COSXMLDownloadTask? = null
    var downloadTotalSize: Long = -1
    var downloadProcess: Long = -1

    var downloadPresent: String = ""
        get() {
            if (downloadProcess == -1L || downloadTotalSize == -1L) {
                return "0%"
            }
            // Divides as a float and then truncates, so 250 bytes of 1000 gives "25%" and 999 of
            // 1000 gives "99%".
            val process = (downloadProcess.toFloat() / downloadTotalSize * 100).toInt()
            return "$process%"
        }

    var downloadTaskState = ZKDownloadState.CONSTRAINED
    var downloadTime = -1L
    /**
     * Only the first call records a time, so later calls keep the original start time.
     */
    fun initDownloadTime() {
        if (downloadTime == -1L) {
            downloadTime = System.currentTimeMillis()
        }
    }

    fun isWaitingWifi(): Boolean {
        return downloadTaskState == ZKDownloadState.WAITING_WIFI_CONSTRAINED || downloadTaskState == ZKDownloadState.WAITING_WIFI_PAUSED
    }

    override fun getDownloadParams(): ZKDownloadParams {
        return params
    }
}
