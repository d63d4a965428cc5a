/*
 * Game event named AppGameDownload that adds a game_download_completed flag after the base game
 * properties.
 */
package com.dranerio.common.sensors

/**
 * Description: 下载游戏事件
 */
class GameDownloadEvent(
    gameData: IGameBasicParamsProvider,
    isDownloadCompleted: Boolean
) : GameEvent(gameData) {

    init {
        addProperties("game_download_completed", isDownloadCompleted)
    }

    override fun eventName(): String = "AppGameDownload"
}
