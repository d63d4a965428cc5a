package com.zk.gamebox.home.ui.activity

import com.dranerio.common.sensors.IGameBasicParamsProvider

/** The game click event's properties, read from the detail screen's extras. */
class GameSensorsParamsProvider(
    private val activity: ZKGameDetailActivity
) : IGameBasicParamsProvider {
    override fun gameName(): String = activity.gameName

    override fun gameId(): String = activity.gameId

    override fun gameSource(): String = activity.gameSource
}
