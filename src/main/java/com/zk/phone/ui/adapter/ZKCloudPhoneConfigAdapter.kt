/*
 * Binds name-and-icon items from IconBean values into item_cloud_phone_config rows.
 */
package com.zk.phone.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder
import com.zk.phone.R

class ZKCloudPhoneConfigAdapter :
    BaseQuickAdapter<ZKCloudPhoneConfigAdapter.IconBean, BaseViewHolder>(R.layout.item_cloud_phone_config) {
    override fun convert(holder: BaseViewHolder, bean: IconBean) {
        val root = holder.itemView
        root.findViewById<TextView>(R.id.tvName).text = bean.iconName
        // iconUrl holds a drawable resource id, not a URL. When it is null, the ImageView keeps
        // whatever image it already had.
        bean.iconUrl?.let { root.findViewById<ImageView>(R.id.tvIcon).setImageResource(it) }
    }

    data class IconBean(var iconName: String?, var iconUrl: Int?)
}
