package com.dranerio.common.widget.rlv.adapter

import androidx.annotation.LayoutRes
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder

/**
 * BaseRecyclerViewAdapterHelper's adapter with the app's holder type.
 */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes layoutResId: Int,
    data: MutableList<T>? = null
) : com.chad.library.adapter.base.BaseQuickAdapter<T, VH>(layoutResId, data)
