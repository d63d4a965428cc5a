/*
 * Callback receiving integer event codes with a game bean; EVENT_PAY is the only code defined
 * here.
 */
package com.zk.gamebox.home.impl

import com.zk.gamebox.home.bean.ZKBasicGameBean

interface OnGameEventListener {
	fun onEvent(event: Int, gameBean: ZKBasicGameBean)

	companion object {
		const val EVENT_PAY = 1
	}
}
