/*
 * Wraps a notification message whose params payload type is picked by the caller, and parses it
 * from JSON text or a JSONObject with the shared Gson instance.
 */
package com.dranerio.common.socket.message.bean

import com.google.gson.reflect.TypeToken
import com.dranerio.common.utils.ZKGsonUtils
import org.json.JSONObject

data class ZKTheMessageBean<T>(
    val id: Int?,
    val uid: Int?,
    val type: Int?,//通知类型
    val title: String?,
    val content: String?,
    val isOpen: Int?,
    val port: Int?,
    val params: T?,
) {
    companion object {
        inline fun <reified T> fromJson(json: String?): ZKTheMessageBean<T>? {
            return try {
                // Since T is reified, this token carries the concrete params type, so Gson can
                // build T itself.
                val type = object : TypeToken<ZKTheMessageBean<T>>() {}.type
                ZKGsonUtils.getGsonInstance().fromJson(json, type)
            } catch (e: Exception) {
                null
            }
        }
        inline fun <reified T> fromJson(jsonObject: JSONObject?): ZKTheMessageBean<T>? {
            return fromJson<T>(jsonObject?.toString())
        }
    }
}
