/*
 * Base for analytics events: subclasses add entries to one JSONObject, and track() sends it under
 * eventName() through the Sensors SDK unless ZKSensorsUtils.trackEnable is false.
 */
package com.dranerio.common.sensors

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.dranerio.common.utils.ZKSensorsUtils
import org.json.JSONObject

/**
 * Description: 神策埋点事件基类
 */
abstract class SensorsEvent {

    abstract fun eventName(): String

    private val properties = JSONObject()

    protected fun addProperties(key: String, value: Any): SensorsEvent {
        properties.put(key, value)

        return this
    }

    fun track() {
        if (!ZKSensorsUtils.trackEnable) {
            return
        }

        SensorsDataAPI.sharedInstance().track(eventName(), properties)
    }
}
