/*
 * Stacks three children over a white background: a Lottie loading animation and the inflated empty
 * and error layouts, with at most one of them visible at a time. setStatusType records the type,
 * switches the children and starts or stops the animation; the show methods make the overlay
 * visible before calling it, so that the loading animation plays. hide stops the animation before
 * hiding the overlay. The text, icon and retry setters look up their views by id in the two
 * inflated layouts on every call.
 */
package com.dranerio.common.widget.statusview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.dranerio.common.R
import com.dranerio.core.util.dp

/**
 * Page status overlay: loading animation (type 1), empty page (type 2) or load error with a retry
 * button (type 3). The type only picks what shows; show() and hide() switch the overlay itself.
 */
class ZKStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val loadingView = LottieAnimationView(context)
    private val rootEmpty: View
    private val rootError: View
    /**
     * Kept so that show() without a type restores the last page chosen, even one chosen while the
     * overlay was hidden.
     */
    private var statusType = TYPE_LOADING

    init {
        setBackgroundColor(Color.WHITE)
        val inflater = LayoutInflater.from(context)
        // Inflating with this as the root attaches each layout as a child, and their root views
        // are then found by id.
        inflater.inflate(R.layout.empty_view, this)
        inflater.inflate(R.layout.network_error_view, this)
        rootEmpty = findViewById(R.id.rootEmpty)
        rootError = findViewById(R.id.rootError)
        // Centred and 100 dp high, the size that loading type 1 also sets.
        loadingView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, 100.dp, Gravity.CENTER)
        loadingView.repeatCount = LottieDrawable.INFINITE
        loadingView.setAnimation(R.raw.jiazai)
        addView(loadingView)
        // A new view starts on the loading page, and because a new view is visible, the animation
        // starts playing.
        setStatusType(TYPE_LOADING)
    }

    /**
     * 加载类型：1-加载动画 2-下拉刷新动画
     */
    fun setLoadingType(loadType: Int) {
        // Any value other than 1 or 2 leaves the animation and height unchanged, though the layout
        // pass below still runs.
        when (loadType) {
            1 -> {
                loadingView.layoutParams.height = 100.dp
                loadingView.setAnimation(R.raw.jiazai)
            }
            2 -> {
                loadingView.layoutParams.height = 35.dp
                loadingView.setAnimation(R.raw.xiala)
            }
        }
        // Changing layoutParams.height in place does not trigger a new layout by itself, so one is
        // requested here.
        loadingView.requestLayout()
    }

    fun setStatusType(type: Int) {
        statusType = type
        // A type other than 1, 2 or 3 hides all three pages.
        loadingView.visibility = if (type == TYPE_LOADING) VISIBLE else GONE
        rootEmpty.visibility = if (type == TYPE_EMPTY) VISIBLE else GONE
        rootError.visibility = if (type == TYPE_ERROR) VISIBLE else GONE
        // The animation plays only while the overlay is visible. For example, setStatusType(1) on
        // a hidden view cancels it, and a later show() plays it.
        if (type == TYPE_LOADING && visibility == VISIBLE) loadingView.playAnimation() else loadingView.cancelAnimation()
    }

    fun setNoDataText(text: CharSequence?) {
        findViewById<TextView>(R.id.textEmpty).text = text
    }

    fun setNoDataIcon(resId: Int) {
        findViewById<ImageView>(R.id.iconEmpty).setImageResource(resId)
    }

    fun setStatusFrameBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setErrorText(text: CharSequence?) {
        findViewById<TextView>(R.id.textError).text = text
    }

    fun setReLoadClickListener(listener: OnClickListener?) {
        // Passing null clears the retry button's listener.
        findViewById<View>(R.id.btnRetry).setOnClickListener(listener)
    }

    fun show() {
        // Visibility is set before setStatusType, because its play check reads it.
        visibility = VISIBLE
        setStatusType(statusType)
    }

    /** Shows the view with one of the TYPE_ pages. */
    fun show(type: Int) {
        visibility = VISIBLE
        setStatusType(type)
    }

    fun showLoading() {
        visibility = VISIBLE
        setStatusType(TYPE_LOADING)
    }

    fun hide() {
        // Cancelled first so that the animation does not keep running while hidden.
        loadingView.cancelAnimation()
        visibility = GONE
    }

    companion object {
        const val TYPE_LOADING = 1
        const val TYPE_EMPTY = 2
        const val TYPE_ERROR = 3
    }
}
