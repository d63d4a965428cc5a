/*
 * Moves every child of the layout vertically by one shared progress value. toggle animates that
 * progress over 300 ms, and each frame calls slide and then the progress listener. Only the
 * animator that is still current reports the final status. onLayout applies the stored progress
 * again, so a size change keeps the sheet where it was.
 */
package com.dranerio.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd
import com.dranerio.common.R

/**
 * Sheet whose content slides between collapsed (status 0: only bsl_peekHeight shows at the
 * bottom) and expanded (status 1: fully up). Progress runs from 0 (collapsed) to 1 (expanded).
 */
class BottomSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    interface OnStatusListener {
        fun onStatusChange(status: Int)
    }

    private val peekHeight: Int
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private var statusListener: OnStatusListener? = null
    private var progressListener: ((Float) -> Unit)? = null

    var isExpended = false
        private set

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetLayout)
        peekHeight = a.getDimensionPixelSize(R.styleable.BottomSheetLayout_bsl_peekHeight, 0)
        a.recycle()
    }

    fun setOnStatusListener(listener: OnStatusListener?) {
        statusListener = listener
    }

    fun setOnProgressListener(listener: (Float) -> Unit) {
        progressListener = listener
    }

    fun toggle() {
        isExpended = !isExpended
        // The animation starts from the current progress, not from an end point, so a toggle
        // during a running slide reverses from where the sheet stands.
        val anim = ValueAnimator.ofFloat(progress, if (isExpended) 1f else 0f).setDuration(300)
        val old = animator
        animator = anim
        // The new animator is stored before the old one is cancelled. Cancelling runs the old
        // animator's end listener, whose identity check then fails, so an interrupted slide
        // reports no status.
        old?.cancel()
        anim.addUpdateListener {
            slide(it.animatedValue as Float)
            progressListener?.invoke(progress)
        }
        anim.doOnEnd {
            if (it === animator) statusListener?.onStatusChange(if (isExpended) 1 else 0)
        }
        anim.start()
    }

    private fun slide(value: Float) {
        progress = value
        // With height 800 and peekHeight 200, progress 0 moves the children down 600 px and leaves
        // 200 showing. Progress 1 puts them at 0.
        val range = (height - peekHeight).coerceAtLeast(0)
        for (i in 0 until childCount) getChildAt(i).translationY = range * (1 - value)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        slide(progress)
    }
}
