/*
 * Watches gestures over a BannerViewPager held as the first child and turns a horizontal drag past
 * minOffsetX into a one-page step of that banner. onInterceptTouchEvent does all the work. DOWN
 * records the start point and re-arms isScroll. MOVE compares x with startX and switches the page
 * at most once per gesture. UP or CANCEL hands interception back to the parent. Both handlers
 * return false, so touches still reach the child.
 */
package com.zk.gamebox.welfare.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.dranerio.common.utils.ZKDpUtil
import com.dranerio.core.log.ZKLog
import com.zhpan.bannerview.BannerViewPager

class ZKTouchListenerView : FrameLayout {

    var TAG = "ZKTouchListenerView"
    private var minOffsetX = ZKDpUtil.dp2px(50)
    private var startX = 0f
    private var startY = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Set to true on DOWN and to false after a page switch, so one drag moves the banner by at
     * most one page.
     */
    private var isScroll = true
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ZKLog.d("$TAG-onInterceptTouchEvent--${ev?.action}")
        if (childCount > 0 && getChildAt(0) is BannerViewPager<*>) {
            // Sent on every event while the banner is present, so the parent cannot take the
            // gesture away mid-drag; UP and CANCEL undo it.
            parent.requestDisallowInterceptTouchEvent(true)
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    isScroll = true
                    startX = ev.x
                    startY = ev.y

                }
                MotionEvent.ACTION_MOVE -> {
                    val bannerView = getChildAt(0) as BannerViewPager<*>
                    // 只有在滑动一段距离后才复用其他轮播
                    if (isScroll) {
                        offsetX = ev.x - startX
                        // Example: if minOffsetX is 150 px, DOWN at x=400 then MOVE to x=240 gives
                        // offsetX -160, which is below -150, so the next item is shown.
                        if (offsetX < -minOffsetX) {
                            startX = ev.x
                            bannerView.currentItem = bannerView.currentItem + 1
                            bannerView.currentItem = bannerView.currentItem
                            isScroll = false
                        } else if (offsetX > minOffsetX) {
                            startX = ev.x
                            bannerView.currentItem = bannerView.currentItem - 1
                            bannerView.currentItem = bannerView.currentItem
                            isScroll = false
                        }
                    }
                    ZKLog.d(TAG+ "--offsetX-"+offsetX)
                }
                MotionEvent.ACTION_UP -> {

                    parent.requestDisallowInterceptTouchEvent(false)
                }

                MotionEvent.ACTION_CANCEL -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

        }
        // This view never intercepts, so the child still gets every event.
        return false
    }

    /**
     * Returns false, so the event goes back up unconsumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        ZKLog.d("$TAG-onTouchEvent--${event?.action}")
        if (event?.action == MotionEvent.ACTION_DOWN) {

        }else if (event?.action == MotionEvent.ACTION_MOVE) {

        }

        return false
    }

}
