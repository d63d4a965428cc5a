/*
 * Measures and places its children in rows: onMeasure and onLayout walk the visible children with
 * the same wrap rule, so both must change together. Measuring also records the number of rows and
 * how many children fall in the first two. setChildren replaces every child and routes taps to one
 * listener by list position.
 */
package com.zk.gamebox.home.ui.widget.flowLayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dranerio.common.utils.ZKDpUtil

/**
 * Tags laid out left to right, wrapping to a new line when one is full.
 */
class ZKFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Gap in px between tags in a row and between rows.
     */
    private val space = ZKDpUtil.dp2px(10f)
    private var onTagClick: ((View, Int) -> Unit)? = null

    /** Lines of the last measure. */
    var lineCount = 0
        private set

    /** Children that fit in the first two lines. */
    var twoLineViewCount = 0
        private set

    fun setChildren(children: List<View>) {
        removeAllViews()
        children.forEachIndexed { position, child ->
            if (!child.hasOnClickListeners()) {
                child.setOnClickListener { onTagClick?.invoke(it, position) }
            }
            addView(child)
        }
    }

    fun setOnTagClickListener(listener: (view: View, position: Int) -> Unit) {
        onTagClick = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var lineHeight = 0
        var height = 0
        var lines = 0
        var inTwoLines = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The first visible child opens row 1; later ones wrap when they don't fit, but a
            // child wider than the row still gets a row of its own, since x is 0 there. Example:
            // row 300 wide, space 20, tags 140: x goes 0 to 160, the second ends at 300 and fits,
            // then x is 320 and the third wraps.
            if (lines == 0 || (x > 0 && x + child.measuredWidth > maxWidth)) {
                lines++
                height += lineHeight + if (lines > 1) space else 0
                x = 0
                lineHeight = 0
            }
            x += child.measuredWidth + space
            lineHeight = maxOf(lineHeight, child.measuredHeight)
            if (lines <= 2) inTwoLines++
        }
        // The last row is added here; with no visible child, lines stays 0 and the height is only
        // padding.
        height += lineHeight
        lineCount = lines
        twoLineViewCount = inTwoLines
        // Width is the size the parent offers, not the width of the tags.
        setMeasuredDimension(
            resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // The same wrap test as onMeasure, with the width taken from the layout bounds.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + space
                lineHeight = 0
            }
            child.layout(paddingLeft + x, y, paddingLeft + x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + space
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
