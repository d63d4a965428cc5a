// Stand-in for EasyFloat (com.lzf.easyfloat): a float view added to the current activity's decor view, kept by tag.
package com.lzf.easyfloat

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.doOnLayout
import com.lzf.easyfloat.enums.ShowPattern

class EasyFloat private constructor(private val activity: Activity) {
    private var tag: String? = null
    private var layoutId = 0
    private var invokeView: ((View) -> Unit)? = null
    private val callbacks = Callbacks()
    private var gravity = Gravity.TOP or Gravity.START
    private var offsetX = 0
    private var offsetY = 0

    class Callbacks {
        internal var onDismiss: (() -> Unit)? = null
        fun dismiss(action: () -> Unit) { onDismiss = action }
        /** A float over one activity is never hidden apart from it, so this action never runs. */
        fun hide(action: () -> Unit) {}
    }

    fun setTag(tag: String?) = apply { this.tag = tag }

    fun setLayout(@LayoutRes layoutId: Int, invokeView: ((View) -> Unit)? = null) = apply {
        this.layoutId = layoutId
        this.invokeView = invokeView
    }

    fun registerCallback(builder: Callbacks.() -> Unit) = apply { callbacks.builder() }

    /** CURRENT_ACTIVITY is the only pattern: the float lives and dies with the activity. */
    fun setShowPattern(showPattern: ShowPattern) = this

    fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
        this.gravity = gravity
        this.offsetX = offsetX
        this.offsetY = offsetY
    }

    /**
     * The float gets no touch handling, so it cannot be dragged, unlike EasyFloat, whose floats
     * are draggable unless setDragEnable(false) is called; only updateFloat moves it here.
     */
    fun show() {
        val key = key(tag)
        if (floats[key]?.isAttachedToWindow == true) return
        val decor = activity.window.decorView as ViewGroup
        val view = LayoutInflater.from(activity).inflate(layoutId, decor, false)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                if (floats[key] === v) floats.remove(key)
                callbacks.onDismiss?.invoke()
            }
        })
        floats[key] = view
        decor.addView(view)
        invokeView?.invoke(view)
        view.doOnLayout {
            val out = Rect()
            Gravity.apply(gravity, it.width, it.height, Rect(0, 0, decor.width, decor.height), out, decor.layoutDirection)
            it.x = (out.left + offsetX).toFloat()
            it.y = (out.top + offsetY).toFloat()
        }
    }

    companion object {
        private val floats = HashMap<String, View>()

        private fun key(tag: String?) = tag ?: EasyFloat::class.java.name

        @JvmStatic
        fun with(context: Context) = EasyFloat(context as Activity)

        @JvmStatic
        fun getFloatView(tag: String? = null): View? = floats[key(tag)]

        /** Moves the float to (x, y) in its window. */
        @JvmStatic
        fun updateFloat(tag: String? = null, x: Int, y: Int) {
            floats[key(tag)]?.apply {
                this.x = x.toFloat()
                this.y = y.toFloat()
            }
        }
    }
}
