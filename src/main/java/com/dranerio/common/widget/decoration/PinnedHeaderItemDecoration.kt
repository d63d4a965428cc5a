/*
 * Draws one header row over the list after the children. It finds the nearest header at or above
 * the first visible item and binds one cached view holder to it. The header is laid out at the
 * list's content width and drawn at the top padding, shifted up as the next header reaches it. The
 * drawn bounds go into headerRect, which a touch listener added on the first draw reads to turn a
 * tap into a header click.
 */
package com.dranerio.common.widget.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the last header row (items of the given view type) that scrolled past the top drawn at
 * the top of the list; the next header pushes it up.
 */
class PinnedHeaderItemDecoration private constructor(
    private val headerType: Int,
    private val clickListener: OnHeaderClickListener?
) : RecyclerView.ItemDecoration() {

    interface OnHeaderClickListener {
        fun onHeaderClick(view: View, position: Int)
    }

    class Builder(private val headerType: Int) {
        private var clickListener: OnHeaderClickListener? = null

        fun setHeaderClickListener(listener: OnHeaderClickListener?) = apply { clickListener = listener }

        fun create() = PinnedHeaderItemDecoration(headerType, clickListener)
    }

    private var holder: RecyclerView.ViewHolder? = null
    private var holderPosition = RecyclerView.NO_POSITION
    private val headerRect = Rect()
    private var touchAttached = false

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The rect is cleared first, so whenever a return below skips drawing, the touch listener
        // sees an empty rect and lets taps pass.
        headerRect.setEmpty()
        @Suppress("UNCHECKED_CAST")
        val adapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return
        val first = parent.getChildAt(0)?.let { parent.getChildAdapterPosition(it) } ?: return
        if (first == RecyclerView.NO_POSITION) return
        // The search walks back from the first visible position. For example, with headers at 0
        // and 10 and item 14 first, the header at 10 is pinned. With no header at or above,
        // nothing is drawn.
        val headerPosition = (first downTo 0).firstOrNull { adapter.getItemViewType(it) == headerType } ?: return

        val header = holder ?: adapter.createViewHolder(parent, headerType).also { holder = it }
        // The holder is rebound only when the pinned position changes, not on every frame. One
        // holder serves all headers.
        if (holderPosition != headerPosition) {
            adapter.bindViewHolder(header, headerPosition)
            holderPosition = headerPosition
        }
        val view = header.itemView
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, width, view.measuredHeight)

        var offset = 0
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position > headerPosition && adapter.getItemViewType(position) == headerType) {
                // With a 60 px header and the next header's top at 40, offset is -20, so the
                // pinned header slides up as the next one arrives.
                if (child.top < view.measuredHeight) offset = child.top - view.measuredHeight
                break
            }
        }
        val top = parent.paddingTop + offset
        c.save()
        c.translate(parent.paddingLeft.toFloat(), top.toFloat())
        view.draw(c)
        c.restore()
        headerRect.set(parent.paddingLeft, top, parent.paddingLeft + width, top + view.measuredHeight)

        if (clickListener != null && !touchAttached) {
            touchAttached = true
            parent.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    if (e.action != MotionEvent.ACTION_UP || !headerRect.contains(e.x.toInt(), e.y.toInt())) return false
                    clickListener.onHeaderClick(holder!!.itemView, holderPosition)
                    return true
                }
            })
        }
    }
}
