/*
 * A white overlay that switches between loading, empty and network-error states by toggling the
 * visibility of child views it builds itself. The empty and error layouts are inflated into this
 * frame, and a Lottie view is added last, so it draws on top. All of them start hidden. Each show
 * method makes the frame visible, shows its own child and hides the others. hide cancels the
 * animation and hides the whole frame.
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
import com.dranerio.common.utils.ZKScreenUtils
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.visible
import com.dranerio.common.widget.roundview.RTextView
import com.dranerio.core.util.getDp

/**
 * @desc : 页面状态处理类，支持 loading empty error 页面
 *
 */
class ZKStatusView2(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private lateinit var ivEmptyIcon: ImageView
    private lateinit var tvEmptyText: TextView
    private lateinit var rootError: View
    private lateinit var tvErrorText: TextView
    private lateinit var ivErrorIcon: ImageView
    private lateinit var rootEmpty: View

    private lateinit var loadingView: LottieAnimationView

    init {
        setBackgroundColor(Color.WHITE)

        // The attributes are read before inflation and the TypedArray is recycled at once. The
        // empty text and the icons override the layout's defaults only when they are present.
        // Error text has no attribute, because showError sets it.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ZKStatusView2)
        val emptyTextVal = ta.getString(R.styleable.ZKStatusView2_empty_text)
        val emptyIconVal = ta.getDrawable(R.styleable.ZKStatusView2_empty_icon)
        val errorIconVal = ta.getDrawable(R.styleable.ZKStatusView2_error_icon)
        ta.recycle()

        val inflater = LayoutInflater.from(context)

        //先将empty与网络错误view打入父布局
        inflater.inflate(R.layout.empty_view, this)
        inflater.inflate(R.layout.network_error_view, this)

        // These lookups only work after both layouts have been inflated into this frame.
        rootEmpty = findViewById(R.id.rootEmpty)
        rootEmpty.gone()
        ivEmptyIcon = findViewById(R.id.iconEmpty)
        tvEmptyText = findViewById(R.id.textEmpty)
        if (!emptyTextVal.isNullOrEmpty()) {
            tvEmptyText.text = emptyTextVal
        }
        if (emptyIconVal != null) {
            ivEmptyIcon.setImageDrawable(emptyIconVal)
        }

        rootError = findViewById(R.id.rootError)
        rootError.gone()
        tvErrorText = findViewById(R.id.textError)
        ivErrorIcon = findViewById(R.id.iconError)
        if (errorIconVal != null) {
            ivErrorIcon.setImageDrawable(errorIconVal)
        }

        // The loading view is a centred 100dp square that loops without end. Its image assets are
        // read from the assets folder images/.
        loadingView = LottieAnimationView(context).apply {
            layoutParams = FrameLayout.LayoutParams(getDp(100), getDp(100)).apply {
                gravity = Gravity.CENTER
            }
            imageAssetsFolder = "images/"
            setAnimation(R.raw.jiazai)
            repeatCount = LottieDrawable.INFINITE
            visibility = View.GONE
        }

        addView(loadingView)
    }

    /**
     * The loop keeps running until showEmpty, showError or hide calls cancelAnimation.
     */
    fun showLoading() {
        this.visible()
        loadingView.visible()
        loadingView.playAnimation()

        rootEmpty.gone()
        rootError.gone()
    }

    fun showEmpty() {
        this.visible()
        rootEmpty.visible()
        rootError.gone()
        loadingView.cancelAnimation()
        loadingView.gone()
    }

    fun showError(errMsg: String, retryCallback: () -> Unit) {
        this.visible()
        rootError.visible()
        tvErrorText.text = errMsg
        rootEmpty.gone()
        loadingView.cancelAnimation()
        loadingView.gone()
        // The listener is replaced on each call, so only the latest callback runs. A click
        // switches to loading before the callback is invoked.
        findViewById<RTextView>(R.id.btnRetry).setOnClickListener {
            showLoading()
            retryCallback()
        }
    }

    /**
     * Child visibilities are left as they are. Every show method sets all three again.
     */
    fun hide() {
        loadingView.cancelAnimation()
        this.gone()
    }


    companion object {

        /**
         * 返回显示错误布局所数要求的最小高度
         */
        fun getMinRequiredHeight(context: Context): Int {
            // The error layout is inflated without a parent and measured AT_MOST against the
            // screen size, which gives its natural height capped at the screen height.
            val v = LayoutInflater.from(context).inflate(R.layout.network_error_view, null)
            v.measure(
                View.MeasureSpec.makeMeasureSpec(ZKScreenUtils.getScreenWidth(context), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(ZKScreenUtils.getScreenHeight(context), View.MeasureSpec.AT_MOST)
            )

            return v.measuredHeight
        }
    }
}
