/*
 * Binds one card in a hot-games strip. Each card is sized so that the number of ranked cards fills
 * the screen width. Every rank-specific look, from the medal icon to the card background, bottom
 * band color and text colors, is read from five parallel lists at data.rank. The last rank has no
 * trailing margin so the gaps add up exactly. The bean also serves as the provider for the card's
 * download button.
 */
package com.zk.gamebox.home.ui.adapter.itembinder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.widget.RoundImageView
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.dranerio.common.widget.roundview.RTextView
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameHotBean
import com.zk.qcloudcos.cos.download.impl.ZKDownloadParamsProvider
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView

class ZKGameHotItemBinder : QuickItemBinder<ZKGameHotBean>() {

    /**
     * These five lists run in parallel and have 3 entries each. data.rank is used as a direct
     * index into them, so it must be 0, 1 or 2, or the lookups throw. The size of the icon list
     * also sets the card count that getViewWidth divides by.
     */
    private var rankIconResList: MutableList<Int> = mutableListOf(R.drawable.home_game_hot_rank_1, R.drawable.home_game_hot_rank_2, R.drawable.home_game_hot_rank_3)
    private var rankBgResList: MutableList<Int> = mutableListOf(R.drawable.home_game_hot_rank_bg_1, R.drawable.home_game_hot_rank_bg_2, R.drawable.home_game_hot_rank_bg_3)
    private var rankBottomBgList: MutableList<Int> = mutableListOf(R.color.color_f3ad58, R.color.color_9595b9, R.color.color_cda192)
    private var rankNameTextColorList: MutableList<Int> = mutableListOf(R.color.color_cb510c, R.color.color_21265a, R.color.color_6f3618)
    private var rankNumTextColorList: MutableList<Int> = mutableListOf(R.color.color_cd6c13, R.color.color_4c32f1, R.color.color_e53a11)

    override fun getLayoutId(): Int = R.layout.item_home_game_hot

    override fun convert(holder: BaseViewHolder, data: ZKGameHotBean) {
        val itemView = holder.itemView
        val viewWidth = getViewWidth(itemView)
        val lp = itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Changing the width in place resizes every card to the shared value from getViewWidth.
        lp.width = viewWidth

        ZKImageLoaderUtil.getInstance().loadNormal(data.logo, itemView.context, itemView.findViewById<RoundImageView>(R.id.ivAppIcon))
        itemView.findViewById<ImageView>(R.id.ivHotRank).setImageResource(rankIconResList[data.rank])
        itemView.findViewById<ConstraintLayout>(R.id.clRankBg).setBackgroundResource(rankBgResList[data.rank])

        itemView.findViewById<TextView>(R.id.tvAppName).text = data.name
        itemView.findViewById<TextView>(R.id.tvDownloadNum).text = "${data.downloadNum}人下载"

        // Only the last rank, 2, drops its right margin. The two 10dp gaps between three cards
        // then match the 20dp that getViewWidth subtracts.
        if (data.rank != rankIconResList.size - 1) {
            lp.rightMargin = ZKDpUtil.dp2px(10f)
        } else {
            lp.rightMargin = 0
        }

        itemView.findViewById<RTextView>(R.id.tvBottomBg).helper.setBackgroundColorNormal(color(rankBottomBgList[data.rank]))
        itemView.findViewById<TextView>(R.id.tvAppName).setTextColor(color(rankNameTextColorList[data.rank]))
        itemView.findViewById<TextView>(R.id.tvDownloadNum).setTextColor(color(rankNumTextColorList[data.rank]))
        // The bean must implement ZKDownloadParamsProvider, or the cast throws.
        itemView.findViewById<ZKDownloadView>(R.id.downloadView).setDownloadParamsProvider(data as ZKDownloadParamsProvider)
    }

    /**
     * Turns a color resource id into a color value through the binder's context resources. The
     * rank colors above rely on this.
     */
    fun color(colorRes: Int): Int {
        return context.resources.getColor(colorRes)
    }

    // Splits the screen width (minus 16dp side padding and 10dp gaps) evenly among the ranked items
    private fun getViewWidth(itemView: View): Int {
        // For example, on a 1080px screen at 3x density, (3-1)*10+32 = 52dp becomes 156px, and
        // (1080-156)/3 gives 308px per card.
        return (ZKScreenUtils.getScreenWidth(itemView.context) - ZKDpUtil.dp2px((rankIconResList.size - 1) * 10 + 32)) / rankIconResList.size
    }

}
