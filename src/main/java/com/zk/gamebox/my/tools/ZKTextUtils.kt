/*
 * Applies one of two text-and-color pairs to a TextView, chosen by the enabled flag fixed at
 * construction. Setters only store values and return the same instance so they can be chained, and
 * nothing reaches the view until show is called.
 */
package com.zk.gamebox.my.tools

import android.content.Context
import android.widget.TextView

class ZKTextUtils(private val context: Context, private val textView: TextView, private val enabled: Boolean) {

    private var trueText: String? = null
    private var falseText: String? = null
    private var trueColor: Int? = null
    private var falseColor: Int? = null

    public fun getTextView(): TextView {
        return textView
    }

    fun setFalseText(falseText: String): ZKTextUtils {
        this.falseText = falseText
        return this
    }

    fun setTrueText(trueText: String?): ZKTextUtils {
        this.trueText = trueText
        return this
    }

    fun setFalseColor(falseColor: Int): ZKTextUtils {
        this.falseColor = falseColor
        return this
    }

    fun setTrueColor(trueColor: Int): ZKTextUtils {
        this.trueColor = trueColor
        return this
    }

    /**
     * Values left null are skipped, so the view keeps its current text or color; colors are
     * resource ids resolved through the context's resources, not color ints.
     */
    fun show() {
        if (enabled) {
            if (trueText != null) {
                textView.text = trueText
            }
            if (trueColor != null) {
                textView.setTextColor(context.resources.getColor(trueColor!!))
            }
        } else if (!enabled) {
            if (falseText != null) {
                textView.text = falseText
            }
            if (falseColor != null) {
                textView.setTextColor(context.resources.getColor(falseColor!!))
            }
        }
    }

}
