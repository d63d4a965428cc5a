/*
 * Describes one game, with a default for every constructor field, and serves it through two
 * interfaces: download parameters for the download module, plus name, id, version and paid-status
 * queries. Nullable fields come back as empty strings from these interface methods.
 */
package com.zk.gamebox.home.bean

import com.dranerio.common.sensors.IGameBasicParamsProvider
import com.zk.gamebox.home.impl.IGameActionEvent
import com.zk.qcloudcos.cos.download.bean.ZKDownloadParams

open class ZKBasicGameBean(
    val cover: String = "",
    val gameId: String = "",
    private val giftConfig : List<ZKGameGiftConfig> = listOf(),
    val introduce: String = "",
    val isGift: Int = -1,//是否给符合条件的用户发放优惠券。-1：未设置、0：不发放、1：发放
    var payStatus: Int = 0,//是否是付费游戏，0表示免费，1表示付费游戏
    val logo: String? = "",
    val name: String? = "",
    val score: String? = "",
    val maxAmount: Long = 0,
    val tags: List<String>? = listOf(),
    val activityTags: List<String>? = listOf(),
    val video: String = "",
    val download:ZKGameDownloadBean = ZKGameDownloadBean("", "", "", "")
)
    :
    IGameActionEvent,
    IGameBasicParamsProvider {

    /**
     * Uses gameId as the download id and puts an empty string in place of any null link, logo,
     * name, package name or version name.
     */
    override fun getDownloadParams(): ZKDownloadParams {
        return ZKDownloadParams(
            downloadId = gameId,
            downloadPath = download.link ?: "",
            appIcon = logo ?: "",
            appName = name ?: "",
            packageName = download.packageName ?: "",
            versionName = download.versionName ?: ""
        )
    }

    companion object {
        /**
         * Static for Java callers; true only when payStatus is exactly 1, so 0 or any other value
         * gives false.
         */
        @JvmStatic
        fun isUnPaidGame(payStatus: Int): Boolean {
            return payStatus == 1
        }
    }

    override fun isUnPaid(): Boolean = isUnPaidGame(payStatus)

    override fun gameName(): String = name ?: ""

    override fun gameId(): String = gameId

    override fun gameVersion(): String = download.versionName ?: ""
}
