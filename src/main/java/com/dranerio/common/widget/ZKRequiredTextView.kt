/*
 * Adds a red "*" to the front of the text when it is drawn, marking the field as required.
 */
package com.dranerio.common.widget

import android.content.Context
import android.graphics.Canvas
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.dranerio.common.R

class ZKRequiredTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private val requiredText = "*"

    private val colorSpan by lazy {
        ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                R.color.color_ec4c4c
            )
        )
    }

    /**
     * Prepending happens at draw time, so text set at any time gets the marker.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (text == null || text.isEmpty())
            return
        // After text is replaced, the next draw sees the leading "*" and skips, so the marker is
        // added once per new text.
        if (!text.startsWith(requiredText)) {
            // SpannableString takes spans from styled text; removing every span leaves only the
            // red colour on the star.
            val textBuilder = SpannableString(requiredText + text)
            val spans =
                textBuilder.getSpans(0, textBuilder.length, Any::class.java)
            for (span: Any in spans)
                textBuilder.removeSpan(span)
            textBuilder.setSpan(
                colorSpan,
                0,
                requiredText.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            text = textBuilder
        }
    }
}
