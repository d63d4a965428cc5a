package com.dranerio.common.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * My-task list to reload: type is the 1-based tab.
 */
class ZKMyTaskEvent(code: Int) : LiveEvent {
    val type: Int = code
}
