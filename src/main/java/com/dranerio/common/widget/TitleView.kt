/*
 * A title bar inflated from R.layout.title_view, with back, more and right-text controls whose
 * clicks go to listeners set later. Fluent setters return this; setColor and setStyle together
 * decide the background. The right text and the more button exclude each other. onMeasure picks a
 * fixed 44.dp height under AT_MOST; otherwise it adds the status bar height and raises a flag.
 * onLayout reads that flag to pin the inflated content to the bottom.
 */
package com.dranerio.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.dranerio.common.R
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.gone
import com.dranerio.core.util.dp
import com.dranerio.core.util.singleClick

/**
 * 自定义标题栏
 */
class TitleView : FrameLayout {

    private val btnBack: ImageView
    private val btnMore: ImageView
    private val titleText: TextView
    private val btnRight: TextView

    val title: CharSequence
        get() = titleText.text

    /**
     * Set in onMeasure when the height mode is not AT_MOST; read by onLayout.
     */
    private var IS_EXACTLY = false

    private var style = Style.NORMAL

    private var rightTextStyle = RightTextStyle.TEXT_ONLY
    /**
     * Kept so setRightTextEnabled can restore the tint after disabling.
     */
    private var rightTextBgColor = Color.WHITE

    private var onBackClickListener: OnClickListener? = null
    private var onMoreClickListener: OnClickListener? = null
    private var onRightTextClickListener: OnClickListener? = null

    /**
     * Listeners are read through safe calls, so clicks before a setter is called do nothing.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.title_view, this)
        btnBack = findViewById(R.id.btnBack)
        btnMore = findViewById(R.id.btnMore)
        titleText = findViewById(R.id.title)
        btnRight = findViewById(R.id.btnRight)
        btnBack.singleClick { onBackClickListener?.onClick(it) }
        btnMore.singleClick { onMoreClickListener?.onClick(it) }
        btnRight.singleClick { onRightTextClickListener?.onClick(it) }
    }

    /**
     * Starts at 0 (Color.TRANSPARENT); it changes only through setColor.
     */
    var color: Int = 0
        private set

    /**
     * Ignored while the style is NONE; otherwise re-applies the current style so the new colour
     * shows.
     */
    fun setColor(color: Int): TitleView {
        if (style == Style.NONE) return this
        this.color = color
        setStyle(style)
        return this
    }

    fun setTitle(title: String): TitleView {
        titleText.text = title
        return this
    }


    fun hideBackButton(): TitleView {
        btnBack.gone()
        return this
    }

    fun setBackButtonBackground(res: Int) {
        btnBack.setImageResource(res)
    }

    /**
     * Showing the more button hides the right text.
     */
    fun showMoreButton(show: Boolean): TitleView {
        btnMore.visibility = if (show) VISIBLE else GONE
        if (show) btnRight.gone()
        return this
    }

    /**
     * Null or empty text hides the button; non-empty text shows it and hides the more button.
     */
    fun setRightText(text: String?): TitleView {
        btnRight.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
        if (btnRight.isVisible) {
            showMoreButton(false)
            btnRight.text = text
        }
        return this
    }

    fun setStyle(style: Style): TitleView {
        // Leaving NONE undoes the gone() applied by that style.
        if (this.style == Style.NONE && style != Style.NONE) visibility = VISIBLE
        this.style = style
        when (style) {
            Style.NONE -> gone()
            Style.NORMAL -> setBackgroundColor(color)
            Style.ROUND_CORNER -> {
                if (gradientDrawable == null) {
                    // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the
                    // bottom corners are rounded.
                    val radius = 24.dp.toFloat()
                    gradientDrawable = GradientDrawable()
                    gradientDrawable!!.setCornerRadii(
                        floatArrayOf(
                            0f,
                            0f,
                            0f,
                            0f,
                            radius,
                            radius,
                            radius,
                            radius
                        )
                    )
                    // The transparent lower layer shows through the cut corners;
                    // setBottomBackgroundColor recolours it.
                    colorDrawable = ColorDrawable(Color.TRANSPARENT)
                    layerDrawable = LayerDrawable(arrayOf(colorDrawable!!, gradientDrawable!!))
                }
                // The drawables are created once, but the fill takes the current colour on every
                // call.
                gradientDrawable!!.setColor(ColorStateList.valueOf(color))
                background = layerDrawable
            }
        }
        return this
    }

    private var layerDrawable: LayerDrawable? = null
    private var colorDrawable: ColorDrawable? = null
    private var gradientDrawable: GradientDrawable? = null

    /**
     * TitleView带圆角时设置底部背景色
     */
    fun setBottomBackgroundColor(color: Int): TitleView {
        // Before the first ROUND_CORNER setStyle call, colorDrawable is null, so nothing changes.
        if (style == Style.ROUND_CORNER) {
            colorDrawable?.setColor(color)
        }
        return this
    }

    /**
     * TEXT_ONLY clears the background and uses 16dip text with no padding. The round style uses
     * 12dip text with a pill background.
     */
    fun setRightTextStyle(style: RightTextStyle, bgColor: Int = Color.WHITE): TitleView {
        rightTextStyle = style
        if (style == RightTextStyle.TEXT_ONLY) {
            btnRight.background = null
            btnRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            btnRight.setPadding(0, 0, 0, 0)
        } else {
            rightTextBgColor = bgColor
            btnRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            // An existing background is kept. A later call with another bgColor only updates
            // rightTextBgColor, which setRightTextEnabled then uses as the tint.
            if (btnRight.background == null) {
                btnRight.background = GradientDrawable().apply {
                    cornerRadius = 18.dp.toFloat()
                    setColor(ColorStateList.valueOf(bgColor))
                }
            }
            btnRight.setPadding(14.dp, 4.dp, 14.dp, 5.dp)
            // A white background leaves the current text colour unchanged.
            if (bgColor != Color.WHITE) {
                btnRight.setTextColor(Color.WHITE)
            }
        }
        return this
    }

    fun setRightTextEnabled(enabled: Boolean): TitleView {
        // The enabled flag changes only while the button is visible, but the colours below change
        // either way.
        if (btnRight.isVisible) {
            btnRight.isEnabled = enabled
        }
        // Depends on the background that setRightTextStyle created for this style. Disabled means
        // a white tint with grey text; enabled with a white background uses NORMAL_TEXT_COLOR.
        if (rightTextStyle == RightTextStyle.TEXT_ROUND_BACKGROUND) {
            if (enabled) {
                btnRight.background.setTint(rightTextBgColor)
                btnRight.setTextColor(if (rightTextBgColor == Color.WHITE) NORMAL_TEXT_COLOR else Color.WHITE)
            } else {
                btnRight.background.setTint(Color.WHITE)
                btnRight.setTextColor(DISABLED_TEXT_COLOR)
            }
        } else {
            btnRight.setTextColor(if (enabled) NORMAL_TEXT_COLOR else DISABLED_TEXT_COLOR)
        }
        return this
    }

    enum class Style {
        ROUND_CORNER,
        NORMAL,
        NONE,
    }

    enum class RightTextStyle {
        TEXT_ONLY,
        TEXT_ROUND_BACKGROUND,
    }

    companion object {
        val DISABLED_TEXT_COLOR = Color.parseColor("#ABAFB3")
        val NORMAL_TEXT_COLOR = Color.parseColor("#333333")
    }

    fun setOnBackClickListener(listener: OnClickListener) {
        onBackClickListener = listener
    }

    fun setOnMoreClickListener(listener: OnClickListener) {
        onMoreClickListener = listener
    }

    fun setOnRightTextClickListener(listener: OnClickListener) {
        onRightTextClickListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // AT_MOST, as with wrap_content, forces 44.dp. EXACTLY or UNSPECIFIED adds the status bar
        // height: for example, 100px plus a 60px status bar gives 160px.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            setMeasuredDimension(measuredWidth, 44.dp)
        } else {
            IS_EXACTLY = true
            setMeasuredDimension(
                measuredWidth,
                measuredHeight + ZKStatusBarUtil.getStatusBarHeight(context)
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Pins the first inflated child to the bottom so the status bar height added in onMeasure
        // stays empty above it.
        if (IS_EXACTLY) {
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.BOTTOM
            (getChildAt(0)).layoutParams = params
        }
    }
}
