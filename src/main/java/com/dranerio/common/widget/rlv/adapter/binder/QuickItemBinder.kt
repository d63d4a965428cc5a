package com.dranerio.common.widget.rlv.adapter.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.dranerio.common.widget.rlv.adapter.BaseBinderAdapter
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder

/**
 * Builds and binds the rows of one data class in a [BaseBinderAdapter].
 */
abstract class QuickItemBinder<T> {
    lateinit var adapter: BaseBinderAdapter
        internal set

    val context: Context
        get() = adapter.context

    val data: MutableList<Any>
        get() = adapter.data

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun convert(holder: BaseViewHolder, data: T)

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false))
}
