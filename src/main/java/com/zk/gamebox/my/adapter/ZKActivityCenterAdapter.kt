/*
 * Binds each activity center entry to item_activity_center by loading the entry's image into the
 * ivActivity view. A tap on a row is passed to the optional onClick listener and then recorded
 * with the analytics helper.
 */
package com.zk.gamebox.my.adapter

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.dranerio.common.widget.ZKRatioImageView
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.gamebox.my.R
import com.zk.gamebox.my.bean.ActivityCenterBean

class ZKActivityCenterAdapter :
    BaseQuickAdapter<ActivityCenterBean, BaseViewHolder>(R.layout.item_activity_center) {
    /**
     * Null by default, and then a tap is only recorded by the analytics helper.
     */
    var onClick: OnClickListener? = null

    interface OnClickListener {
        fun getCLickBean(bean: ActivityCenterBean)
    }

    override fun convert(holder: BaseViewHolder, bean: ActivityCenterBean) {
        holder.itemView.setOnClickListener {
            onClick?.getCLickBean(bean)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        ZKImageLoaderUtil.getInstance()
            .loadNormal(
                bean.image,
                context,
                holder.itemView.findViewById<ZKRatioImageView>(R.id.ivActivity)
            )
    }

}
