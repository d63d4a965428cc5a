/*
 * Base for game events: its init block copies name, id, version and source from the provider into
 * the event properties.
 */
package com.dranerio.common.sensors

/**
 * Description: 游戏事件基类
 */
abstract class GameEvent(gameData: IGameBasicParamsProvider) : SensorsEvent() {

    init {
        addProperties("game_name", gameData.gameName())
        addProperties("game_id", gameData.gameId())
        addProperties("game_version", gameData.gameVersion())
        addProperties("game_source", gameData.gameSource())
    }
}
