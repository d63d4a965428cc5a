/*
 * Shows a floating button in the current activity. Tapping it opens a 300dp popup menu beside the
 * button, on whichever side has more room. Each of the five menu items passes its ACTION_* code to
 * the listener, closes the popup and reports the click to SensorsDataAutoTrackHelper. The popup is
 * stored in the floating view's tag, so onConfigurationChanged can find and close it later. The
 * float's own dismiss and hide callbacks also close it. The tag string identifies the float across
 * showCloudPhoneControlDialog, onConfigurationChanged and getFloatView.
 */
package com.dranerio.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dranerio.common.R
import com.dranerio.core.log.ZKLog

object ZKFloatUtil {

    /**
     * Codes passed to the listener, one for each menu item.
     */
    const val ACTION_HOME = 0
    const val ACTION_RETURN = 1
    const val ACTION_CLOSE = 2

    const val ACTION_RESTART = 3
    const val ACTION_MENU = 4

    fun showCloudPhoneControlDialog(activity: Activity, tag: String? = null,listener: (action: Int) -> Unit) {
        val context: Context = activity
        val menuView = LayoutInflater.from(context).inflate(R.layout.dialog_cloud_phone_control_menu, null)

        val popupWindow = PopupWindow(menuView, ZKDpUtil.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.contentView = menuView
        popupWindow.isOutsideTouchable = true
        // Together with isOutsideTouchable, a background drawable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(ColorDrawable())

        menuView.findViewById<TextView>(R.id.tvHome).setOnClickListener { view ->
            listener.invoke(ACTION_HOME)
            popupWindow.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        menuView.findViewById<TextView>(R.id.tvBack).setOnClickListener { view ->
            listener.invoke(ACTION_RETURN)
            popupWindow.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        menuView.findViewById<TextView>(R.id.tvClose).setOnClickListener { view ->
            listener.invoke(ACTION_CLOSE)
            popupWindow.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        menuView.findViewById<TextView>(R.id.tvRestart).setOnClickListener { view ->
            listener.invoke(ACTION_RESTART)
            popupWindow.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        menuView.findViewById<TextView>(R.id.tvMenu).setOnClickListener { view ->
            listener.invoke(ACTION_MENU)
            popupWindow.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The menu is measured once here, at the fixed 300dp width and an unspecified height. The
        // click handler can then read measuredWidth and measuredHeight before the popup has ever
        // been shown.
        menuView.measure(
            View.MeasureSpec.makeMeasureSpec(ZKDpUtil.dp2px(300), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
        )


        EasyFloat.with(context).setTag(tag)
            .setLayout(R.layout.dialog_cloud_phone_control) {
                ZKLog.d("EasyFloat-$it")
                // Stored so that onConfigurationChanged can reach the popup from the floating
                // view.
                it.tag = popupWindow
                it.setOnClickListener {
                    val location = IntArray(2)
                    it.getLocationOnScreen(location)
                    ZKLog.d("EasyFloat-x:${location[0]} y:${location[1]}")

                    var width: Int = ZKScreenUtils.getScreenWidth(ZKXUtils.getApp())
                    var height: Int = ZKScreenUtils.getScreenHeight(ZKXUtils.getApp())

                    val statusBarHeight = ZKStatusBarUtil.getStatusBarHeight(ZKXUtils.getApp())

                    ZKLog.d("EasyFloat-screenH : $height  screenW : $width   decorView : ${activity.window.decorView.height}")

                    // The anchor is the whole decorView, and showAsDropDown places the popup below
                    // its bottom edge, so y offsets are negative to lift the popup back onto the
                    // screen.
                    var x = 0;
                    var y = 0;
                    val w = menuView.measuredWidth
                    val h = menuView.measuredHeight
                    val margin = ZKDpUtil.dp2px(10)
                    // Portrait: the menu is centred horizontally and opens above or below the
                    // button, on the larger side. With height 2000, status bar 50, a button at y
                    // 1500 with height 100: top space is 1450 and bottom space is 450, so the menu
                    // opens above.
                    if (height > width) {
                        x = (width - w) / 2
                        var floatToTopHeight = location[1] - statusBarHeight
                        var floatToBottomHeight = height - floatToTopHeight - it.height
                        ZKLog.d("EasyFloat floatToTopHeight:${floatToTopHeight} floatToBottomHeight:${floatToBottomHeight}");
                        y = if (floatToTopHeight > floatToBottomHeight) {
                            -(floatToBottomHeight + h + it.height + margin)
                        } else {
                            -(floatToBottomHeight - margin)
                        };
                    } else {
                        // Landscape: the menu is centred vertically and opens to the left or right
                        // of the button, on the wider side, with a 10dp margin.
                        y = -(height - ((height - h) / 2))
                        var floatToLeftWidth = location[0]
                        var floatToRightWidth = width - floatToLeftWidth - it.width
                        x = if (floatToLeftWidth > floatToRightWidth) {
                            floatToLeftWidth - w - margin
                        } else {
                            floatToLeftWidth + it.width + margin
                        }

                    }

                    ZKLog.d("EasyFloat-inflate--width:${w} height:${h}")
                    popupWindow.showAsDropDown(activity.window.decorView, x, y, Gravity.START)
                    ZKLog.d("EasyFloat-showAsDropDown--x:${x} y:${y}")
                }

            }.registerCallback {
                dismiss {
                    popupWindow.dismiss()
                }
                hide {
                    popupWindow.dismiss()
                }

            }.setShowPattern(ShowPattern.CURRENT_ACTIVITY)
            .setGravity(Gravity.CENTER_VERTICAL or Gravity.END, -ZKDpUtil.dp2px(20), ZKDpUtil.dp2px(50))
            .show()
    }

    /**
     * Recomputes the screen size after rotation and moves the float to 60dp inside the
     * bottom-right corner. It closes any open popup because its offsets were computed for the old
     * orientation. Any error is logged and swallowed.
     */
    fun onConfigurationChanged(tag: String? = null) {
        try {
            val floatTagView = EasyFloat.getFloatView(tag)
            if (floatTagView != null) {
                val layoutPosition = IntArray(2)
                floatTagView.getLocationOnScreen(layoutPosition)
                val width: Int = ZKScreenUtils.getScreenWidth(ZKXUtils.getApp())
                val height: Int = ZKScreenUtils.getScreenHeight(ZKXUtils.getApp())
                val margin = ZKDpUtil.dp2px(60)


                val x = width  - margin;
                val y = height  - margin;
                EasyFloat.updateFloat(tag, x, y)


                if (floatTagView.tag is PopupWindow) {
                    var tag: PopupWindow = floatTagView.tag as PopupWindow
                    tag.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ZKLog.e("  -----ZKFloatUtil  ${e}")

        }
    }

    /**
     * Returns null when no float exists for this tag.
     */
    fun getFloatView(tag: String? = null): View? {
        return EasyFloat.getFloatView(tag)
    }

}
