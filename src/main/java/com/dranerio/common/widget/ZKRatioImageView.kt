/*
 * The normal image measurement decides the width, and then the height is replaced by that width
 * divided by the ratio.
 */
package com.dranerio.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dranerio.common.R

/**
 * ImageView whose height follows its width at the ratio zk_ratio (width / height, e.g. 2.5).
 */
class ZKRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val ratio: Float

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ZKRatioImageView)
        ratio = a.getFloat(R.styleable.ZKRatioImageView_zk_ratio, 0f)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With width 500 and ratio 2.5, the height becomes 200 whatever the height spec says. A
        // missing or non-positive ratio keeps the normal measurement.
        if (ratio > 0) setMeasuredDimension(measuredWidth, (measuredWidth / ratio).toInt())
    }
}
