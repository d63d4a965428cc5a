package com.dranerio.common.widget.rlv.adapter.listener

import android.view.View
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter

/**
 * Long press on a list item, with the app's adapter type; true consumes the press.
 */
interface OnItemLongClickListener : com.chad.library.adapter.base.listener.OnItemLongClickListener {
    fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean

    override fun onItemLongClick(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int
    ) = onItemLongClick(adapter as BaseQuickAdapter<*, *>, view, position)
}
