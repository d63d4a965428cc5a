package com.dranerio.common.widget.rlv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gap after every item but the last, filled with [color]: [height] px below each item of a
 * vertical list, [width] px right of each item of a horizontal one. The line runs the item's full
 * width (or height) when the other size is 0.
 */
open class ItemDecoration(context: Context, @ColorInt color: Int, width: Number, height: Number) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }
    private val width = width.toFloat()
    private val height = height.toFloat()

    private fun isHorizontal(parent: RecyclerView) =
        (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

    private fun isLast(view: View, parent: RecyclerView) =
        parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent)) return
        if (isHorizontal(parent)) outRect.right = width.toInt() else outRect.bottom = height.toInt()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            if (isHorizontal(parent)) {
                val left = child.right.toFloat()
                val top = child.top.toFloat()
                c.drawRect(left, top, left + width, top + if (height > 0) height else child.height.toFloat(), paint)
            } else {
                val left = parent.paddingLeft.toFloat()
                val top = child.bottom.toFloat()
                val lineWidth = if (width > 0) width else (parent.width - parent.paddingLeft - parent.paddingRight).toFloat()
                c.drawRect(left, top, left + lineWidth, top + height, paint)
            }
        }
    }
}
