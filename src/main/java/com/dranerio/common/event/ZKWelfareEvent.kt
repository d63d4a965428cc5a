/*
 * Live event with a string action and optional data; constants name page-refresh and
 * welfare-fragment-refresh actions.
 */
package com.dranerio.common.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class ZKWelfareEvent(var action: String, var data: String = "") : LiveEvent {
    companion object {
        const val ACTION_PAGE_REFRESH = "action_page_refresh"
        const val ACTION_WELFARE_FRAGMENT_REFRESH = "action_welfare_fragment_refresh"
    }
}
