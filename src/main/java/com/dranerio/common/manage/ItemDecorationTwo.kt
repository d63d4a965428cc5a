/*
 * Splits each column gap so every cell loses the same width and the outer cells touch the edges;
 * every row but the first gets a top gap.
 */
package com.dranerio.common.manage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranerio.core.util.dp

/**
 * Grid spacing: [spacingDp] between columns and between rows, none at the outer edges.
 */
class ItemDecorationTwo(spacingDp: Int) : RecyclerView.ItemDecoration() {
    private val spacing = spacingDp.dp

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // A layout manager that is not a grid counts as two columns.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 2
        val column = position % spanCount
        // With 3 columns and spacing 30: column 0 gets left 0, right 20; column 1 gets 10 and 10;
        // column 2 gets 20 and 0, each losing 20 in total.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) outRect.top = spacing
    }
}
