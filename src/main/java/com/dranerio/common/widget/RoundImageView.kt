/*
 * Clips the image to a rounded rectangle that is rebuilt from the current size on every draw. In
 * circle mode the radius is half the shorter side, so a view that is not square gets a pill shape.
 */
package com.dranerio.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dranerio.common.R

/**
 * ImageView clipped to rounded corners (riv_radius) or to a circle (riv_circle).
 */
class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val radius: Float
    private val circle: Boolean
    private val path = Path()
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        radius = a.getDimension(R.styleable.RoundImageView_riv_radius, 0f)
        circle = a.getBoolean(R.styleable.RoundImageView_riv_circle, false)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        // With 100 x 60 in circle mode, r is 30. With neither attribute set, r is 0 and the clip
        // is just the bounds.
        val r = if (circle) minOf(width, height) / 2f else radius
        path.addRoundRect(rect, r, r, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
