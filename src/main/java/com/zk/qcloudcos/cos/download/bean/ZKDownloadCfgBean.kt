/*
 * Flattens a download into string fields for storage and copies them back.
 * instanceFromDownloadBean turns the total size and start time into text. coverDownloadBean parses
 * that text back into an existing bean and overwrites its params.
 */
package com.zk.qcloudcos.cos.download.bean

import android.text.TextUtils
import com.dranerio.common.utils.ZKDateFormatUtil

data class ZKDownloadCfgBean(
    var downloadId: String = "",
    var downloadPath: String = "",
    var appIcon: String = "", var appName: String = "",
    var packageName: String = "",
    var versionName: String = "",
    var downloadTime: String = "",
    var total: String = "",
) {
    companion object {
        fun instanceFromDownloadBean(downloadBean: ZKDownloadBean): ZKDownloadCfgBean {
            val downloadCfgBean = ZKDownloadCfgBean()
            val downloadParams = downloadBean.params
            // An unknown size of -1 becomes "-1". That string is not empty, so coverDownloadBean
            // writes -1 back.
            downloadCfgBean.total = downloadBean.downloadTotalSize.toString()
            downloadCfgBean.downloadId = downloadParams.downloadId
            downloadCfgBean.appIcon = downloadParams.appIcon
            downloadCfgBean.appName = downloadParams.appName
            downloadCfgBean.packageName = downloadParams.packageName
            downloadCfgBean.versionName = downloadParams.versionName
            downloadCfgBean.downloadPath = downloadParams.downloadPath
            downloadCfgBean.downloadTime = ZKDateFormatUtil.getCurTimeStringByDate(downloadBean.downloadTime)
            return downloadCfgBean
        }
    }

    fun coverDownloadBean(downloadBean: ZKDownloadBean) {
        //覆盖
        if (!TextUtils.isEmpty(total)) {
            // Text that is not numeric makes toLong throw a NumberFormatException.
            downloadBean.downloadTotalSize = total.toLong()
        }
        if (!TextUtils.isEmpty(downloadTime)) {
            // Parses back the date string written by getCurTimeStringByDate in
            // instanceFromDownloadBean.
            downloadBean.downloadTime = ZKDateFormatUtil.dateToLong(downloadTime)
        }
        downloadBean.params.apply {
            // The id, path, icon and name are always overwritten from this record.
            this.downloadId = this@ZKDownloadCfgBean.downloadId
            this.downloadPath = this@ZKDownloadCfgBean.downloadPath
            this.appIcon = this@ZKDownloadCfgBean.appIcon
            this.appName = this@ZKDownloadCfgBean.appName

            // The package name and version name are filled only when the bean's own value is
            // empty, so values the bean already holds take priority.
            if (TextUtils.isEmpty(this.packageName)) {
                this.packageName = this@ZKDownloadCfgBean.packageName
            }
            if (TextUtils.isEmpty(this.versionName)) {
                this.versionName = this@ZKDownloadCfgBean.versionName
            }
        }
    }

}
