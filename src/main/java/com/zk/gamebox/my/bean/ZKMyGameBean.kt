/*
 * Holds a page of the user's games; each row turns its fields and nested download info into
 * download parameters.
 */
package com.zk.gamebox.my.bean

import com.dranerio.common.bean.ZKPageBean
import com.zk.qcloudcos.cos.download.bean.ZKDownloadParams
import com.zk.qcloudcos.cos.download.impl.ZKDownloadParamsProvider

/**
 * 我的游戏
 */
data class ZKMyGameBean(
    val pagination: ZKPageBean, val rows: List<ZKMyGamRowBean>
) {
    data class ZKMyGamRowBean(
        val gameId: Int, val id: Int, val logo: String, val name: String, val status: Int,
        val download: ZKGameDownloadBean = ZKGameDownloadBean()
    ) : ZKDownloadParamsProvider {
        /**
         * A null link or package name becomes an empty string, and gameId is sent as text.
         */
        override fun getDownloadParams(): ZKDownloadParams = ZKDownloadParams(
            gameId.toString(), download.link ?: "", logo, name, download.packageName ?: ""
        )

    }

    /**
     * Every field defaults to an empty string.
     */
    data class ZKGameDownloadBean(
        var link: String? = "",
        var packageName: String? = "",
        var versionName: String? = "",
        var versionCode: String? = ""
    )

}
