/*
 * A ConstraintLayout that builds one RBaseHelper from its own XML attributes and hands it out
 * through getHelper, so callers reach it through the RHelper interface.
 */
package com.dranerio.common.widget.roundview

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dranerio.common.widget.roundview.helper.RBaseHelper

class RConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RHelper<RBaseHelper<*>> {

    private val mHelper: RBaseHelper<*>

    override fun getHelper(): RBaseHelper<*> {
        return mHelper
    }

    init {
        // Created once in construction with this view and its attributes; getHelper returns this
        // same instance every time.
        mHelper = RBaseHelper(context, this as View, attrs)
    }
}
