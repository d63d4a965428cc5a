/*
 * Reuses the parent icon adapter for binding and restyles each new item view once, when it is
 * created: 12dp dark-grey text with 12dp top padding and a 28dp square icon.
 */
package com.zk.phone.ui.adapter

import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dranerio.common.ui.adapter.ZKIconBeanAdapter
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.widget.IconView
import com.zk.phone.R

/**
 * 功能入口适配器
 */
class ZKPhoneFunctionAdapter :ZKIconBeanAdapter(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZKIconBeanAdapter.VideoHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        (viewHolder.itemView as IconView).apply {
            getText().setTextColor(ContextCompat.getColor(context,R.color.color_black_333333))
            getText().setTextSize(TypedValue.COMPLEX_UNIT_DIP,12f)
            getText().setPadding(0, ZKDpUtil.dp2px(12),0,0)
            setImgWH(ZKDpUtil.dp2px(28), ZKDpUtil.dp2px(28))
        }
        return viewHolder
    }
}
