/*
 * Live event holding a string action and optional string data, empty by default.
 */
package com.dranerio.common.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class ZKPhoneEvent(var action: String, var data: String = "") : LiveEvent {
    companion object {
        const val ACTION_PAGE_REFRESH = "action_page_refresh"
    }
}
