/*
 * Inflates item_icon_view into this frame and fills its image, text label, image size and tip
 * marker. The setImg overloads chain down to the four-argument version. The defaults along the
 * chain are no circle crop, caching on and bg_load_default as the fallback drawable.
 */
package com.dranerio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dranerio.common.R
import kotlinx.android.synthetic.main.item_icon_view.view.*

class IconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    init {
        View.inflate(context, R.layout.item_icon_view, this)
    }

    fun setImg(url: String?) {
        setImg(url, false)
    }

    fun setImg(url: String?, isCircle: Boolean) {
        setImg(url, isCircle, false)
    }

    fun setImg(url: String?, isCircle: Boolean, isCache: Boolean) {
        setImg(url, isCircle, isCache, R.drawable.bg_load_default)
    }

    // One drawable serves as both placeholder and error image, so it stays visible while loading
    // and also after a failed load or a null url.
    fun setImg(url: String?, isCircle: Boolean, isCache: Boolean, defaultRes: Int) {
        val request = Glide.with(context).load(url)
            .placeholder(defaultRes)
            .dontAnimate()
            .error(defaultRes)

        // With isCache false the request skips both the memory cache and the disk cache, so each
        // call loads the image again from its source.
        if (!isCache)
            request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        if (isCircle)
            request.circleCrop()
        request.into(imImg)
    }

    fun setText(str: CharSequence?) {
        // Only null hides the label; an empty string keeps it visible with no text.
        tvContent.visibility = if (str == null) View.GONE else View.VISIBLE
        tvContent.text = str
    }

    fun getText(): TextView = tvContent

    // Both values go straight into the image's layout params, so they are pixels or LayoutParams
    // constants such as MATCH_PARENT, and a field is written only when its value differs.
    fun setImgWH(imgWith: Int, imgHeight: Int) {
        imImg.apply {
            val layoutParams = layoutParams
            if (layoutParams.width != imgWith)
                layoutParams.width = imgWith
            if (layoutParams.height != imgHeight)
                layoutParams.height = imgHeight
        }
    }

    // Passing false uses GONE, so the tip marker takes no space in the layout.
    fun setTipStatus(b: Boolean) {
        viTip.visibility = if (b) View.VISIBLE else View.GONE
    }
}
