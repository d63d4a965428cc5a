/*
 * Sends each position to a provider by the view type that the subclass computes from the list and
 * the position; each provider registers under the type it reports. When a holder is created, the
 * provider is given the parent's context first, then builds the holder and prepares it once.
 */
package com.dranerio.common.widget.rlv.adapter

import android.util.SparseArray
import android.view.ViewGroup
import com.dranerio.common.widget.rlv.adapter.provider.BaseItemProvider
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder

/**
 * List whose view types come from [getItemType], each drawn by its [BaseItemProvider].
 */
abstract class BaseProviderMultiAdapter<T> @JvmOverloads constructor(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, BaseViewHolder>(0, data) {

    private val providers = SparseArray<BaseItemProvider<T>>()

    protected abstract fun getItemType(data: List<T>, position: Int): Int

    open fun addItemProvider(provider: BaseItemProvider<T>) {
        provider.adapter = this
        // A second provider that reports the same type replaces the first.
        providers.put(provider.getItemViewType(), provider)
    }

    /**
     * Throws when getItemType yields a type that no provider registered.
     */
    private fun getItemProvider(viewType: Int): BaseItemProvider<T> =
        providers[viewType] ?: throw IllegalStateException("no item provider for view type $viewType")

    override fun getDefItemViewType(position: Int): Int = getItemType(data, position)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val provider = getItemProvider(viewType)
        // context is lateinit, so reading it before this provider's first holder is created
        // throws.
        provider.context = parent.context
        return provider.onCreateViewHolder(parent, viewType).also { provider.onViewHolderCreated(it, viewType) }
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        getItemProvider(holder.itemViewType).convert(holder, item)
    }
}
