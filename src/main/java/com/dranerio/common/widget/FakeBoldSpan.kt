package com.dranerio.common.widget

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * Draws the spanned text fake-bold, whatever the typeface.
 */
class FakeBoldSpan : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.isFakeBoldText = true
    }
}
