/*
 * RecyclerView adapter that shows icon entries, each in a freshly created IconView, and forwards
 * taps to an optional listener. setIconBeans replaces the whole backing list and redraws every
 * row. Each bind fills the view's image, text and tip state from an IconBean, then attaches a
 * click handler that notifies the listener and records the click with Sensors analytics. Local
 * drawable resources can be turned into android.resource URIs, so they load through the same URL
 * field as remote images.
 */
package com.dranerio.common.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.utils.ZKXUtils
import com.dranerio.common.widget.IconView

/**
 * icon列表适配器
 */
open class ZKIconBeanAdapter : RecyclerView.Adapter<ZKIconBeanAdapter.VideoHolder>() {
    private val mIconBeans: MutableList<IconBean> = mutableListOf()
    private var mIOnClickListener: IOnClickListener? = null
    fun setIconBeans(beans: MutableList<IconBean>) {
        mIconBeans.clear()
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not show until setIconBeans is called again.
        mIconBeans.addAll(beans)
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: IOnClickListener) {
        mIOnClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder {
        val iconView = IconView(parent.context)
        return VideoHolder(iconView)
    }

    override fun onBindViewHolder(holder: VideoHolder, position: Int) {
        val iconBean = mIconBeans[position]
        setData(holder.itemView as IconView, iconBean)
        // The listener is read at click time, so one set after binding still receives taps; with
        // no listener, only the analytics call runs.
        holder.itemView.setOnClickListener {
            mIOnClickListener?.onItemClickListener(iconBean)
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    override fun getItemCount(): Int = mIconBeans.size

    private fun setData(itemView: IconView, data: IconBean?) {
        data?.let {
            itemView.setImg(data.iconUrl)
            itemView.setText(data.iconName)
            itemView.setTipStatus(data.isHasTip)
        }
    }

    class VideoHolder(item: View) : RecyclerView.ViewHolder(item)

    data class IconBean(var iconUrl: String?, var iconName: CharSequence?, var ID: String? = null,var isHasTip:Boolean = false,var iconExtraBean : Any? = null) {

        /**
         * Builds the URL from a drawable id, leaving ID null and isHasTip false.
         */
        constructor(resId: Int, iconName: CharSequence?) : this(getLocalResUrl(ZKXUtils.getApp(), resId), iconName)
    }

    companion object {
        /**
         * 得到本地图片资源 URL 地址
         */
        fun getLocalResUrl(context: Context, resId: Int): String {
            return Uri.parse("android.resource://" + context.packageName + "/" + resId)
                .toString()
        }
    }

    interface IOnClickListener {
        fun onItemClickListener(data: IconBean?)
    }

}
