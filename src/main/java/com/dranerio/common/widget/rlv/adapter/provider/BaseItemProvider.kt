package com.dranerio.common.widget.rlv.adapter.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.dranerio.common.widget.rlv.adapter.BaseProviderMultiAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder

/**
 * Builds and binds the rows of one view type in a [BaseProviderMultiAdapter].
 */
abstract class BaseItemProvider<T> {
    lateinit var context: Context
    lateinit var adapter: BaseProviderMultiAdapter<T>
        internal set

    abstract fun getItemViewType(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false))

    /** Called once per new holder, before any bind. */
    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {}
}
