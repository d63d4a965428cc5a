/*
 * Builds its two children in code, centred in a vertical column: a 24 dp icon view and, below it,
 * the public text view. Both are filled from the tab_icon and tab_text attributes.
 */
package com.dranerio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dranerio.common.R
import com.dranerio.core.util.dp

/**
 * Tab of the home tab bar: icon (tab_icon, a selector follows the selected state) over its title
 * (tab_text).
 */
class ZKTabButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val text = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val a = context.obtainStyledAttributes(attrs, R.styleable.ZKTabButton)
        val icon = ImageView(context).apply { setImageDrawable(a.getDrawable(R.styleable.ZKTabButton_tab_icon)) }
        text.text = a.getString(R.styleable.ZKTabButton_tab_text)
        a.recycle()
        text.gravity = Gravity.CENTER
        // A plain number in textSize is read as sp, so the title is 10 sp. Callers can restyle it
        // through the public text field.
        text.textSize = 10f
        addView(icon, LayoutParams(24.dp, 24.dp))
        addView(text)
    }
}
