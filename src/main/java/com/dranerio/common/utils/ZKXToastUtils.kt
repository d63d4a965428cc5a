package com.dranerio.common.utils

import android.widget.Toast
import com.dranerio.common.base.application.ZKBaseApplication

/**
 * Short toasts on the app context, shown on the UI thread from any thread; empty text shows nothing.
 */
object ZKXToastUtils {

    @JvmStatic
    fun show(msg: CharSequence?) {
        if (msg.isNullOrEmpty()) return
        ZKThreadUtils.runOnUiThread {
            Toast.makeText(ZKBaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    /** A toast its caller shows: normal(msg).show(). */
    @JvmStatic
    fun normal(msg: CharSequence?): Toast = Toast.makeText(ZKBaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
}
