package com.dranerio.common.bridge

object ZKBridgeManager {
    /** Created by the Application at start, before the module apps register their bridges. */
    @JvmStatic
    var bridgesStore: MutableMap<String, ZKIBridge>? = null
}
