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

    fun getData(): MutableList<Any> = adapter.data

    /** Binders that build their own view in [onCreateViewHolder] leave this 0. */
    @LayoutRes
    open fun getLayoutId(): Int = 0

    abstract fun convert(holder: BaseViewHolder, data: T)

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false))
}
