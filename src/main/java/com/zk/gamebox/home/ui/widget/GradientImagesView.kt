/*
 * Stacks one ImageView per image URL inside this FrameLayout and cross-fades between them by
 * changing alpha as an attached ViewPager moves. setImgData builds the children and shows the
 * first one. attachViewPager registers this view as the pager's listener. onPageScrolled then
 * blends two neighbouring children, and onPageSelected snaps fully to one. Child index i is
 * expected to match pager page i.
 */
package com.zk.gamebox.home.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.dranerio.common.imageloader.ZKImageLoadBuilder
import com.dranerio.common.imageloader.ZKImageLoaderUtil
import com.zk.gamebox.home.R

class GradientImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle:Int = 0
): FrameLayout(context,attrs,defStyle), ViewPager.OnPageChangeListener {
    var mViewPager:ViewPager? = null
    var images: List<String>? = ArrayList()

    fun setImgData(images: List<String>?) {
        // A null list keeps the old images and children. Nothing is added in the loop, but show(0)
        // still runs and resets their alpha.
        if (images != null) {
            this.images = images
            removeAllViews()
        }
        images?.forEach {
            val imageView = ImageView(context)
            this.addView(imageView)

            imageView.scaleType = ImageView.ScaleType.CENTER_CROP

            val build = ZKImageLoadBuilder()
                .load(it)
                .with(context)
                .imgView(imageView)
                .error(R.color.app_color_black)
                .placeHolder(R.color.app_color_black)

            // A black color serves as both the placeholder and the error image, so a slow or
            // failed load shows black.
            ZKImageLoaderUtil.getInstance().loadNormal(build)
        }

        // 初始化展示第一张
        show(0)
    }

    /**
     * 展示指定下角标的图片
     * @param position Int 图片对应下角标
     */
    fun show(position:Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // Exactly one child ends fully opaque. A position outside the child range, such as -1,
            // hides every child.
            view.alpha = if (i == position) {
                1.0f
            } else {
                0.0f
            }
        }
    }

    fun attachViewPager(viewPager:ViewPager){
        // Detach from any previous pager first, so only the latest pager drives the fade. Removing
        // before adding on the new pager keeps this listener from being registered twice.
        mViewPager?.removeOnPageChangeListener(this)
        mViewPager = viewPager

        mViewPager?.removeOnPageChangeListener(this)
        mViewPager?.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        Log.v("vpGamePager.onPageScrolled","position-$position")
        Log.v("vpGamePager.onPageScrolled","positionOffset-$positionOffset")
        Log.v("vpGamePager.onPageScrolled","positionOffsetPixels-$positionOffsetPixels")
        // For example, dragging from page 2 towards page 3 with offset 0.25 gives child 2 alpha
        // 0.75 and child 3 alpha 0.25. Past the last child, getChildAt returns null, and the safe
        // call skips it.
        getChildAt(position)?.alpha = 1 - positionOffset
        getChildAt(position + 1)?.alpha = positionOffset
    }

    override fun onPageSelected(position: Int) {
        show(position)
    }


}
