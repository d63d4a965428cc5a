/*
 * Stacks one child view per data item in a frame and shows only one at full opacity, cross-fading
 * between neighbours while an attached pager scrolls. setImgResourceData builds the children and
 * shows the first. attachViewPager registers this layout with a ViewPager, or registers the
 * wrapping callback with a ViewPager2. Both pager types end in the same onPageScrolled, which sets
 * child alphas by page position. Child indices must therefore line up with the pager's page
 * positions.
 */
package com.dranerio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.dranerio.core.log.ZKLog

class GradientAlphaLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ViewPager.OnPageChangeListener {
    var TAG = "GradientAlphaLayout"

    /**
     * Clears the old children and then adds one view per item in list order, so child index i
     * holds item i; a null or empty list leaves no children, and the following show(0) then
     * changes nothing.
     */
    fun <T> setImgResourceData(images: List<T>?, getView: (position: Int, data: T) -> View) {
        removeAllViews()
        images?.forEachIndexed { i, data ->
            addView(getView(i, data))
        }
        show(0)
    }

    /**
     * Gives the child at position alpha 1 and every other child alpha 0; a position outside 0
     * until childCount leaves all children transparent.
     */
    fun show(position: Int) {
        val childCount = childCount
        if (childCount > 0) {
            for (index in 0 until childCount) {
                getChildAt(index).alpha = if (index == position) 1f else 0f
            }
        }
    }

    fun attachViewPager(viewPager: ViewPager) {
        // Removing before adding keeps this layout registered only once, even when it is attached
        // to the same pager repeatedly.
        viewPager.removeOnPageChangeListener(this)
        viewPager.addOnPageChangeListener(this)
    }

    fun attachViewPager(viewPager: ViewPager2) {
        // The same remove-then-add order as the ViewPager overload keeps a single registration of
        // this callback.
        viewPager.unregisterOnPageChangeCallback(viewPager2OnPageChangeCallback)
        viewPager.registerOnPageChangeCallback(viewPager2OnPageChangeCallback)
    }

    /**
     * Passes ViewPager2 scroll and selection events on to this layout's ViewPager listener
     * methods, so both pager types share one fading path.
     */
    var viewPager2OnPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                //回调
                this@GradientAlphaLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //回调
                this@GradientAlphaLayout.onPageSelected(position)
            }
        }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
        ZKLog.d("$TAG-onPageScrolled-position-$position-positionOffset-$positionOffset-positionOffsetPixels-${positionOffsetPixels}")
        val next = position + 1
        // With a zero offset only the child at position is shown. On the last page next equals
        // childCount, so other offsets leave alphas as they are. Example:
        // position 2, offset 0.25 gives child 2 alpha 0.75 and child 3 alpha 0.25.
        if (positionOffset == 0f) {
            show(position)
        } else if (next < childCount) {
            // Null-safe calls skip a position that has no child, for example when the pager has
            // more pages than this layout has children.
            getChildAt(position)?.alpha = 1 - positionOffset
            getChildAt(next)?.alpha = positionOffset
        }
    }

    override fun onPageSelected(position: Int) {
        ZKLog.d("$TAG-onPageSelected-position-$position")
    }
}
