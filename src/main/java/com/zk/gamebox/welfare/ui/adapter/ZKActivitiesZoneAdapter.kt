/*
 * Binds each activities-zone bean to one row by loading its cover image into the ratio image view.
 * The row count can be capped through the constructor argument.
 */
package com.zk.gamebox.welfare.ui.adapter

import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.widget.ZKRatioImageView
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.welfare.R
import com.zk.gamebox.welfare.bean.ActivitiesZoneBean

/**
 * @describe 活动专区 -- adapter
 **/
class ZKActivitiesZoneAdapter(private val maxItemCount: Int = 0) :
    BaseQuickAdapter<ActivitiesZoneBean, BaseViewHolder>(R.layout.item_activities_zone) {
    override fun convert(holder: BaseViewHolder, item: ActivitiesZoneBean) {
        ZKImageLoaderUtil.getInstance().loadNormal(
            item.cover,
            context,
            holder.itemView.findViewById<ZKRatioImageView>(R.id.ivCover)
        )
    }

    /**
     * A positive maxItemCount caps the list at two rows whatever its value: maxItemCount 5 with 4
     * items reports 2, and 1 item reports 1. Zero, the default, reports every item in data.
     */
    override fun getItemCount(): Int {
        return if (maxItemCount > 0) {
            if (data.size < 2) data.size else 2
        } else {
            super.getItemCount()
        }
    }
}
