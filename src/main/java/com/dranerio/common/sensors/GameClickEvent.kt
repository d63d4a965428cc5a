/*
 * Game event tracked under the name AppGameClick, carrying only the shared game properties.
 */
package com.dranerio.common.sensors

/**
 * Description: 点击游戏事件
 */
class GameClickEvent(gameData: IGameBasicParamsProvider) : GameEvent(gameData) {

    override fun eventName(): String = "AppGameClick"
}
