package com.dranerio.common.widget.rlv.adapter.viewholder

import android.view.View

/**
 * Holder of the app's lists: BaseRecyclerViewAdapterHelper's holder under the app's package.
 */
open class BaseViewHolder(view: View) : com.chad.library.adapter.base.viewholder.BaseViewHolder(view)
