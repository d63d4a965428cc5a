/*
 * Starts the Sensors Analytics SDK against ZKHostManager.sensorsHost and attaches custom
 * properties to views. Both calls do nothing when trackEnable is false, so the flag must be set
 * before init for the SDK to stay off.
 */
package com.dranerio.common.utils

import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.host.ZKHostManager
import android.view.View
import org.json.JSONObject

object ZKSensorsUtils {

    var trackEnable: Boolean = true

    fun init() {
        if (!trackEnable) return
        val saConfigOptions = SAConfigOptions(ZKHostManager.sensorsHost)
        // Auto-tracks app start, clicks, screen views and app end, enables channel callback events
        // and turns SDK logging off.
        saConfigOptions.setAutoTrackEventType(
            SensorsAnalyticsAutoTrackEventType.APP_START
                    or SensorsAnalyticsAutoTrackEventType.APP_CLICK
                    or SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN
                    or SensorsAnalyticsAutoTrackEventType.APP_END
        ).enableAutoAddChannelCallbackEvent(true).enableLog(false)
        saConfigOptions.enableTrackPageLeave(true)
        SensorsDataAPI.startWithConfigOptions(ZKBaseApplication.getContext(), saConfigOptions)
    }

    fun setViewProperties(key: String, value: String, view: View) {
        if (!trackEnable) return
        val properties = JSONObject()
        // "$$key" puts a literal dollar sign before the key, so key "name" becomes "$name".
        properties.put("$$key", value)
        SensorsDataAPI.sharedInstance().setViewProperties(view, properties)
    }

}
