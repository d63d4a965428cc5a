/*
 * Draws a horizontal group of empty star icons followed by a progress bar, both configured from
 * XML attributes. The constructor reads the star count and the starting fill, adds the stars and
 * then adds the bar. setProgress and getMax later find the bar again by its TAG. The constructor
 * requires a non-null AttributeSet, so the view is meant to be inflated from XML.
 */
package com.dranerio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.dranerio.common.R
import com.dranerio.core.util.dp

class RatingProportionView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    init {
        val tArray =
            context.obtainStyledAttributes(attrs, R.styleable.RatingProportionView)
        // Defaults are one star and a fill of 0 when the attributes are absent.
        val startCount = tArray.getInteger(R.styleable.RatingProportionView_rp_starCount, 1)
        val scale = tArray.getInteger(R.styleable.RatingProportionView_rp_scale, 0)
        tArray.recycle()

        // A count of zero or less adds no stars; in that case the bar is the only child.
        repeat(startCount) {
            addView(createStar())
        }

        val startProgress = createIndicator()
        // The scale attribute is read against the bar's max of 100, so a scale of 40 fills 40% of
        // the track.
        startProgress.progress = scale
        addView(startProgress)
    }

    fun setProgress(progress: Int) {
        // The bar is looked up by tag instead of being held in a field, and it is the only child
        // given TAG, so this lookup finds it.
        findViewWithTag<LinearProgressIndicator>(TAG).progress = progress
    }

    fun getMax(): Int {
        return findViewWithTag<LinearProgressIndicator>(TAG).max
    }

    private fun createStar(): ImageView {
        return ImageView(context).apply {
            // Each star is an 8dp square, vertically centred against the bar.
            layoutParams = LayoutParams(8.dp, 8.dp).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            setImageResource(R.drawable.ic_vector_rating_empty)
        }
    }

    private fun createIndicator(): LinearProgressIndicator {
        return LinearProgressIndicator(context).apply {
            // The bar has a fixed width of 186dp and an 8dp gap from the last star.
            layoutParams = LayoutParams(186.dp, WRAP_CONTENT).apply {
                leftMargin = 8.dp
                gravity = Gravity.CENTER_VERTICAL
            }

            isIndeterminate = false
            setIndicatorColor(context.getColor(R.color.color_f95231))
            trackColor = context.getColor(R.color.color_f2f2f2)
            trackCornerRadius = 2.dp
            trackThickness = 4.dp
            // A max of 100 makes progress read as a percentage; getMax returns this value unless
            // something else changes it.
            max = 100

            tag = TAG
        }
    }

    companion object {
        const val TAG = "indicator"
    }
}
