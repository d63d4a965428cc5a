/*
 * Converts dp to pixels with the system display metrics, gives a view a solid rounded background,
 * and throttles clicks. The throttle keeps two values in view tags: singleClick stores the delay,
 * and each click calls clickAble. clickAble compares the time since the last accepted click with
 * that delay and moves the last-click time forward only when the click passes. Every click is
 * reported to the analytics helper, whether or not the block ran.
 */
package com.dranerio.core.util

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.R

/**
 * The Float version keeps fractions, while the Int version truncates: at density 2.75, 15 becomes
 * 41.25 and then 41.
 */
val Float.dp
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

val Int.dp
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()


/**
 * 通过view扩展方法快速修改背景
 */
fun View.setRoundRectBg(
    color: Int = Color.RED, cornerRadius: Int = 15.dp
) {
    // Each call builds a new drawable and replaces any background the view had.
    val gradientDrawable: GradientDrawable = GradientDrawable()
    gradientDrawable.setColor(color)
    gradientDrawable.cornerRadius = cornerRadius.toFloat()
    this.background = gradientDrawable
}

/**
 * With no tag the value is 0, so the first click is always far enough past it to pass.
 */
private val <T:View> T.triggerLastTime: Long
    get() = if(this.getTag(R.id.triggerLastTimeKey) !=null) this.getTag(R.id.triggerLastTimeKey) as Long else 0

private fun <T:View> T.setTriggerLastTime(value:Long){
    this.setTag(R.id.triggerLastTimeKey,value)
}

/**
 * With no tag the value is -1, so any non-negative gap passes and a view with no delay is not
 * throttled.
 */
private val <T:View> T.triggerDelay: Long
    get() = if(this.getTag(R.id.triggerDelayKey) !=null) this.getTag(R.id.triggerDelayKey) as Long else -1

private fun <T:View> T.setTriggerDelay(value:Long){
    this.setTag(R.id.triggerDelayKey,value)
}


/**
 * With delay 1000 and last time 5000, a click at 5800 fails and leaves 5000 unchanged, while a
 * click at 6000 passes and stores 6000.
 */
fun View.clickAble():Boolean{
    var currentClickTime = System.currentTimeMillis()
    val isClick = currentClickTime-this.triggerLastTime>=  this.triggerDelay
    if(isClick){
        setTriggerLastTime(currentClickTime)
    }
    return isClick
}

/**
 * view的 拓展点击方法
 * @param delay Long 延迟的时间
 * @param block: (T) -> Unit 函数的实现
 */
fun <T : View> T.singleClick(delay: Long = 1000, block: (T) -> Unit) {
    setTriggerDelay(delay)
    setOnClickListener {
        if(clickAble()) {
            block(this)
        }
        // This runs for throttled clicks too, not only for clicks that reached the block.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
