/*
 * Draws a horizontal bar split into coloured segments, one TextView per ItemDataBean, sized by the
 * item weights. setData stores the list and calls initView, which binds each item through
 * initTextView. The first segment gets rounded left corners and the last gets rounded right
 * corners. dispatchDraw then clips all child drawing to one rounded rectangle inside the padding.
 */
package com.dranerio.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.view.animation.ScaleAnimation
import androidx.annotation.ColorInt

class RoundProcessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Segments in display order; initTextView reads it by position, so children and this list must
     * stay in step.
     */
    private var datas: List<ItemDataBean> = listOf()

    private var textSize: Float = 10f
    private var textColor = Color.parseColor("#666666")

    private var bgColor = Color.parseColor("#DADADA")

    /**
     * Corner radius in dp for the outer segment corners and the child clip; a value of zero or
     * less turns clipping off.
     */
    var radiusDp = 3f

    data class ItemDataBean(
        var content: String,
        @ColorInt
        var colorInt: Int,
        var weight: Float
    )


    fun setData(data: List<ItemDataBean>) {
        this.datas = data
        initView()
    }

    init {
        background = getDrawableBG(
            bgColor,
            getCornerRadii(3f, 3f, 3f, 3f)
        )
    }

    /**
     * Children are rebuilt when the count differs: going from 3 items to 2 removes all three
     * TextViews and adds two, while 3 to 3 rebinds the existing ones. An empty list with no
     * children simply returns.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun initView() {
        // 用子view的数量来判断是复用还是重建
        if (childCount == 0 || childCount != datas.size) {
            removeAllViews()
            for (idx in datas.indices) {
                val textView = TextView(context)
                initTextView(textView, idx)
                addView(textView)
            }
            return
        }

        // Assumes every child is a TextView added here; any other child would fail this cast.
        for (idx in 0 until childCount) {
            val textView = getChildAt(idx) as TextView
            initTextView(textView, idx)
        }

    }


    private fun initTextView(textView: TextView, pos: Int) {
        val itemData = datas[pos]
        textView.text = itemData.content
        textView.setTextColor(textColor)
        textView.textSize = textSize
        // With WRAP_CONTENT width, LinearLayout first gives each segment its text width, then
        // shares the leftover space by weight. Setting weight after assigning params still works
        // because it changes the same object.
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        textView.layoutParams = params
        params.weight = itemData.weight
        textView.gravity = Gravity.CENTER
        textView.setLines(1)
        // With three items, index 0 rounds its left corners, index 2 its right corners, and the
        // middle segment stays square; a single item gets both.
        val radiusLeft = if (pos == 0) radiusDp else 0f
        val radiusRight = if (pos == datas.size - 1) radiusDp else 0f
        textView.background = getDrawableBG(
            itemData.colorInt,
            getCornerRadii(radiusLeft, radiusRight, radiusLeft, radiusRight)
        )
    }

    /**
     * 启动缩放动画效果用到的
     */
    private fun startScaleAnimation() {
        val scaleAnimation = ScaleAnimation(0.3f, 1f, 1f, 1f)
        scaleAnimation.duration = 900
        startAnimation(scaleAnimation)

    }


    /**
     * 按圆角裁剪子view的绘制区域
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Clips children to the padded rounded rectangle so their square edges do not show. For
        // example, 3dp at density 2 becomes 6px. This view's own background is drawn before
        // dispatchDraw, so the clip does not affect it.
        if (radiusDp > 0) {
            val path = Path()
            path.addRoundRect(
                RectF(
                    paddingLeft.toFloat(),
                    paddingTop.toFloat(),
                    (width - paddingRight).toFloat(),
                    (height - paddingBottom).toFloat()
                ), dp2px(radiusDp), dp2px(radiusDp), Path.Direction.CW
            )
            canvas.clipPath(path, Region.Op.INTERSECT)
        }
        super.dispatchDraw(canvas)
    }


    /**
     * Builds a new drawable on every call, so each segment owns its own fill.
     */
    private fun getDrawableBG(fillColor: Int, radiusArray: FloatArray): Drawable {
        val gradientDrawable = GradientDrawable()
        //填充色
        gradientDrawable.setColor(fillColor)
        //矩形
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadii = radiusArray
        return gradientDrawable
    }

    /**
     * Output follows GradientDrawable's corner order (top-left, top-right, bottom-right,
     * bottom-left), as x,y pairs, so leftBottom goes last. For example, (3,0,3,0) rounds only the
     * left corners.
     */
    private fun getCornerRadii(
        leftTop: Float,
        rightTop: Float,
        leftBottom: Float,
        rightBottom: Float
    ): FloatArray {
        return floatArrayOf(
            dp2px(leftTop), dp2px(leftTop),
            dp2px(rightTop), dp2px(rightTop),
            dp2px(rightBottom), dp2px(rightBottom),
            dp2px(leftBottom), dp2px(leftBottom)
        )
    }

    private fun dp2px(dpVal: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal, context.resources.displayMetrics
        )
    }
}
