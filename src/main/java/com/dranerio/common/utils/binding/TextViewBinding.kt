package com.dranerio.common.utils.binding

import android.view.View

/**
 * Binding adapters the layouts' bound views call: shown or gone by a flag, a click that runs a bound method.
 */
object TextViewBinding {

    @JvmStatic
    fun isVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun onClickMethod(view: View, method: (() -> Unit)?) {
        view.setOnClickListener { method?.invoke() }
    }
}
