/*
 * Live event carrying the ID of a game pulled off shelves.
 */
package com.dranerio.common.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class ZKGamePullOffShelvesEvent(var gameId: String) : LiveEvent
