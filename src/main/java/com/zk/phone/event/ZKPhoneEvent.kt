/*
 * LiveEventBus event that pairs an action string with optional data, which defaults to empty.
 */
package com.zk.phone.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class ZKPhoneEvent(var action: String, var data: String = "") : LiveEvent {

    companion object {

        const val ACTION_PAGE_REFRESH: String = "action_page_refresh"

    }
}
