/*
 * Holds one game's list data and turns it into display text and download input. The gift text
 * shows a red-packet line built from maxAmount (in fen) when it is positive, and otherwise the
 * first gift config's description. The interface methods supply the paid status and the download
 * parameters.
 */
package com.zk.gamebox.home.bean

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.zk.gamebox.home.impl.IGameActionEvent
import com.zk.qcloudcos.cos.download.bean.ZKDownloadParams

open class ZKGameBean(
    val cover: String = "",//	string	banner和推荐中的游戏展示图
    val gameId: String = "",//	string	游戏ID
    private val giftConfig: List<ZKGameGiftConfig> = listOf(),//	array	礼包数据
    val icon: ZKGameIconBean = ZKGameIconBean(0, 0, 0),//	游戏标签
    val introduce: String = "",//	string	游戏一句话简介
    val isGift: Int = -1,//	int
    val logo: String? = "",//	string	游戏logo
    val name: String? = "",//	string	游戏名称
    val maxAmount: Long = 0, //0:没有满减图标 其他 红包最大金额（单位:分）
    val tags: List<String> = listOf(),//	标签数据
    val video: String = "",//	string	游戏视频
    val payStatus: Int = -1,
    val download: ZKGameDownloadBean = ZKGameDownloadBean("", "", "", ""),
    val activityTags: List<String> = listOf(),
    val score: String = ""//		ICON标记
) : IGameActionEvent {

    fun getGiftDesc(): String {

        // Only the first gift config is read. An empty list, or a first entry whose type isn't 1,
        // yields an empty string.
        if (giftConfig.isNotEmpty()) {
            val firstConfig = giftConfig[0]
            return if (firstConfig.type == 1) {
                "${firstConfig.name}${firstConfig.content}(${firstConfig.num}份)"
            } else {
                ""
            }
        }
        return ""
    }

    fun getGiftDescForType(): CharSequence {
        return if (maxAmount > 0) {
            val moneyStr = getMaxAmountValue()

            val sub = "玩游戏可得${moneyStr}元红包"
            val spannableStr = SpannableString(sub)
            // The span starts right after the five-character prefix and ends after the amount plus
            // 元. For example, maxAmount 1250 gives "13", coloring indices 5 to 8, which is "13元".
            spannableStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#F95231")),
                5,
                6 + moneyStr.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableStr
        } else {
            // With no red packet (maxAmount 0 or below), fall back to the plain gift text.
            getGiftDesc()
        }
    }

    override fun isUnPaid(): Boolean {

        return ZKBasicGameBean.isUnPaidGame(payStatus)
    }


    override fun getDownloadParams(): ZKDownloadParams {
        // A null link, logo, name, package name or version name becomes an empty string.
        return ZKDownloadParams(
            gameId,
            download.link ?: "",
            logo ?: "",
            name ?: "",
            download.packageName ?: "",
            download.versionName ?: ""
        )
    }

    fun getMaxAmountValue(): String {
        // maxAmount is in fen: divide by 100 and round up to whole yuan, so 1250 becomes 13 and
        // 1200 stays 12.
        return Math.ceil((maxAmount / 100.0)).toInt().toString()
    }
}
