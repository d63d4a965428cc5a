/*
 * Fake bold is set once on the view's own paint at construction, so all text the view draws comes
 * out thickened.
 */
package com.dranerio.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView drawn fake-bold, whatever the typeface.
 */
class ZKFakeBoldTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyle) {
    init {
        paint.isFakeBoldText = true
    }
}
