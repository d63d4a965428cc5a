/*
 * Puts a bottom gap under each list item except the last, so gaps appear only between items.
 */
package com.dranerio.common.manage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dranerio.core.util.dp

/**
 * List spacing: [spacingDp] below every item but the last.
 */
class ItemDecorationOne(spacingDp: Int) : RecyclerView.ItemDecoration() {
    private val spacing = spacingDp.dp

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position gets no offset; with 5 items, positions 0 to 3 get the
        // gap.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) outRect.bottom = spacing
    }
}
