/*
 * Wraps a no-argument callback as a dialog button listener that also reports the click for
 * analytics tracking.
 */
package util

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class CancelClickListener(private val onCancelClick:()->Unit) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        onCancelClick.invoke()
        // Tracking runs after the callback, so a callback that throws skips it.
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }
}
