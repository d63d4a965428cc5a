/*
 * Binds each game search result to one row showing its name, introduction, logo, tags and a
 * download view, and opens the game detail screen when the row is tapped. The download view
 * reports events through a callback that reads downListener only when an event fires, so the
 * listener can be set or replaced after rows are bound. downloadEnable is read on every bind to
 * show or hide that view.
 */
package com.zk.gamebox.home.ui.adapter

import android.view.View
import android.widget.TextView
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.utils.ZKActivityTools
import com.dranerio.common.utils.show
import com.dranerio.common.widget.RoundImageView
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKBasicGameBean
import com.zk.gamebox.home.ui.widget.TagWrapperView
import com.zk.gamebox.home.utils.init
import com.zk.qcloudcos.cos.download.widget.ZKDownloadView

class ZKSearchResultAdapter :
    BaseQuickAdapter<ZKBasicGameBean, BaseViewHolder>(R.layout.item_search_result) {

    /**
     * Looked up inside the callback at the moment an event fires, so rows already bound still
     * reach a listener assigned later; while null, the event is dropped.
     */
    var downListener: ((Int, ZKBasicGameBean) -> Unit)? = null

    /**
     * Only read in convert, so a change reaches a row the next time that row is bound.
     */
    var downloadEnable = true
    override fun convert(holder: BaseViewHolder, item: ZKBasicGameBean) {

        holder.itemView.findViewById<TextView>(R.id.tvAppName).text = item.name
        holder.itemView.findViewById<TextView>(R.id.tvGameDesc).text = item.introduce
        ZKImageLoaderUtil.getInstance()
            .loadNormal(
                item.logo,
                context,
                holder.itemView.findViewById<RoundImageView>(R.id.ivAppIcon)
            )
        // Null tags are bound as an empty list, laid out on a single line with spacing 8.
        holder.itemView.findViewById<TagWrapperView>(R.id.tagGameType)
            .addTexts(
                item.tags ?: emptyList(),
                R.drawable.home_shape_bg_ededed_corners_4,
                spacing = 8,
                maxLines = 1
            )
        // The click listener is set again on every bind because rows are recycled; a null name is
        // passed on as an empty string.
        holder.itemView.setOnClickListener {
            val s = item.gameId
            goDetail(s.toString(), item.name ?: "")
        }
        holder.itemView.findViewById<ZKDownloadView>(R.id.downloadView).init(
            item,
            { i, bean ->
                this.downListener?.let {
                    it(i, bean)
                }
            })
        holder.itemView.findViewById<View>(R.id.itemRoot)
            .setBackgroundColor(context.getColor(R.color.transparent))
        holder.itemView.findViewById<ZKDownloadView>(R.id.downloadView)
            .show(downloadEnable)
    }

    private fun goDetail(s: String, gameName: String) {
        ZKActivityTools.toGameDetailActivity(s, gameName)
    }

}
