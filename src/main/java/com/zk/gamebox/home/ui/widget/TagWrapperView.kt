/*
 * A horizontal row that is refilled with either platform icons or short text tags. Each add call
 * first clears all children, so the row shows only what was added last. addIcons turns the flags
 * of ZKGameIconBean that equal 1 into fixed drawables. addTexts builds up to maxSize small badge
 * TextViews in code, sizing them in dp.
 */
package com.zk.gamebox.home.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.common.utils.ZKUtils
import com.zk.gamebox.home.R
import com.zk.gamebox.home.bean.ZKGameIconBean

/**
 * 标签装饰
 */
class TagWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Default cap on how many tags addTexts shows.
     */
    private val maxTextArraySize = 2

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        orientation = HORIZONTAL
    }

    fun addIcons(icons: ZKGameIconBean) {
        removeAllViews()
        // Icons appear in the fixed order Apple, Android, Windows, and only for flags equal to
        // exactly 1.
        if (icons.isIos == 1) {
            addIcon(R.drawable.home_game_platform_apple_b1)
        }
        if (icons.isAndroid == 1) {
            addIcon(R.drawable.home_game_platform_android_b1)
        }
        if (icons.isPc == 1) {
            addIcon(R.drawable.home_game_platform_windows_b1)
        }
    }

    private fun addIcon(iconRes: Int) {
        val iv = ImageView(context)
        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // A 7dp right margin separates the icons, and it also follows the last icon.
        lp.setMargins(0, 0, ZKUtils.dip2px(context, 7f), 0)
        iv.setImageResource(iconRes)
        iv.layoutParams = lp
        addView(iv)
    }

    fun addTexts(texts: List<String>?, bgRes: Int = R.drawable.home_shape_bg_corners_4, textColor: Int = R.color.color_666666, maxLength: Int = 5,
                 maxSize: Int = maxTextArraySize, paddingHorizontalDp: Float = 5f, textSize: Int = 10,
                 gravity: Int = 0, horizontalSpace: Float = 5f, maxLines: Int = 1, spacing: Int = -1) {
        // gravity 1 puts the tags at the start, 2 at the end; spacing (whole dp) replaces horizontalSpace.
        if (gravity == 1 || gravity == 2) this.gravity = (if (gravity == 1) Gravity.START else Gravity.END) or Gravity.CENTER_VERTICAL
        removeAllViews()
        texts?.forEachIndexed { index, t ->
            if (index >= maxSize) return
            val tv = TextView(context)
            // Every tag is 16dp tall whatever textSize is. textSize is read in sp, as
            // TextView.textSize takes it.
            val lp = LayoutParams(
                LayoutParams.WRAP_CONTENT,ZKDpUtil.dp2px(16)
            )
            tv.setPadding(dp2Px(paddingHorizontalDp), 0, dp2Px(paddingHorizontalDp), 0)
            // A non-negative spacing overrides horizontalSpace, so spacing 3 gives a 3dp gap. The
            // default -1 falls back to horizontalSpace.
            lp.setMargins(0, 0, dp2Px(if (spacing >= 0) spacing.toFloat() else horizontalSpace), 0)
            tv.layoutParams = lp
            tv.maxLines = maxLines
            val item : String
            // Long texts are cut, not ellipsized. With the default maxLength of 5, a
            // seven-character tag keeps only its first five characters.
            if(t.length>maxLength)
                item = t.substring(0,maxLength)
            else
                item = t
            tv.textSize = textSize.toFloat()
            tv.gravity = Gravity.CENTER
            tv.text = item
            // textColor is a color resource id resolved through context.getColor, not a color
            // value.
            tv.setTextColor(context.getColor(textColor))
            tv.setBackgroundResource(bgRes)
            addView(tv)
        }
    }

    private fun dp2Px(value: Float): Int {
        return ZKDpUtil.dp2px(value)
    }
}
