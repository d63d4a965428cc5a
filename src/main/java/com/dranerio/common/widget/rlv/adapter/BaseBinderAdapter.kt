/*
 * Maps each registered data class to a view type number and a binder, then routes RecyclerView's
 * type lookup, holder creation and binding through that map by the item's runtime class. A binder
 * must be added before the list holds items of its class, or the type lookup throws. Once any
 * class supplies a diff callback, one shared callback sends each comparison to the callback of the
 * items' class.
 */
package com.dranerio.common.widget.rlv.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.dranerio.common.widget.rlv.adapter.binder.QuickItemBinder
import com.dranerio.common.widget.rlv.adapter.viewholder.BaseViewHolder

/**
 * List of mixed data classes: each class gets its own view type and [QuickItemBinder].
 */
open class BaseBinderAdapter @JvmOverloads constructor(list: MutableList<Any>? = null) :
    BaseQuickAdapter<Any, BaseViewHolder>(0, list) {

    private val typeMap = HashMap<Class<*>, Int>()
    private val binders = SparseArray<QuickItemBinder<Any>>()
    private val diffMap = HashMap<Class<*>, DiffUtil.ItemCallback<Any>>()

    val itemBinderSize: Int
        get() = binders.size()

    /** A class added again is bound by the later binder. */
    @JvmOverloads
    fun <T : Any> addItemBinder(
        clazz: Class<out T>,
        binder: QuickItemBinder<T>,
        callback: DiffUtil.ItemCallback<T>? = null
    ): BaseBinderAdapter {
        // A new class gets the next number, typeMap.size, so types run 0, 1, 2 in order of first
        // registration; a class seen before keeps its number. For example, adding A, then B, then
        // A again gives A type 0 and B type 1, and the second binder for A replaces the first
        // under type 0.
        val type = typeMap[clazz] ?: typeMap.size
        typeMap[clazz] = type
        @Suppress("UNCHECKED_CAST")
        binders.append(type, binder as QuickItemBinder<Any>)
        // Attached at registration because the binder reads its context and data through this
        // adapter.
        binder.adapter = this
        if (callback != null) {
            @Suppress("UNCHECKED_CAST")
            diffMap[clazz] = callback as DiffUtil.ItemCallback<Any>
            // The shared callback is installed only when the first diff callback arrives; later
            // ones just join diffMap, which it reads at diff time.
            if (diffMap.size == 1) setDiffCallback(ClassDiffCallback())
        }
        return this
    }

    fun findViewType(clazz: Class<*>): Int =
        typeMap[clazz] ?: throw IllegalStateException("findViewType: no binder for $clazz")

    fun getItemBinder(viewType: Int): QuickItemBinder<Any> =
        binders[viewType] ?: throw IllegalStateException("getItemBinder: no binder for view type $viewType")

    /**
     * The lookup uses the item's exact runtime class, so an instance of a subclass of a registered
     * class throws unless that subclass is registered too.
     */
    override fun getDefItemViewType(position: Int): Int = findViewType(data[position].javaClass)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        getItemBinder(viewType).onCreateViewHolder(parent, viewType)

    override fun convert(holder: BaseViewHolder, item: Any) {
        // itemViewType is the type that getDefItemViewType chose for this row, so the binder that
        // built the holder also binds it.
        getItemBinder(holder.itemViewType).convert(holder, item)
    }

    private inner class ClassDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Items of different classes are never the same; a class without its own callback falls
         * back to equals.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            if (oldItem.javaClass == newItem.javaClass) diffMap[oldItem.javaClass]?.areItemsTheSame(oldItem, newItem)
                ?: (oldItem == newItem) else false

        /**
         * A class without its own callback counts as unchanged, so its matching items are not
         * rebound by a diff.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            if (oldItem.javaClass == newItem.javaClass) diffMap[oldItem.javaClass]?.areContentsTheSame(oldItem, newItem)
                ?: true else false
    }
}
