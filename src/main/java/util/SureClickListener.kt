/*
 * Adapts a callback to a dialog button listener: it runs the callback first, then reports the
 * dialog and button index for tracking.
 */
package util

import android.content.DialogInterface

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class SureClickListener(private val onSureClick: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        onSureClick.invoke()
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }
}
