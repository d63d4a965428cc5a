package com.dranerio.common.widget.rlv.adapter.listener

import android.view.View
import com.dranerio.common.widget.rlv.adapter.BaseQuickAdapter

/**
 * Child view click of a list item, with the app's adapter type.
 */
interface OnItemChildClickListener : com.chad.library.adapter.base.listener.OnItemChildClickListener {
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

    override fun onItemChildClick(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int
    ) = onItemChildClick(adapter as BaseQuickAdapter<*, *>, view, position)
}
