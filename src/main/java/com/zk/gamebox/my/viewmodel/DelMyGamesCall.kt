/*
 * Deletes one of the user's games and publishes the outcome to the view model's delGameData rather
 * than returning it, so call itself returns Unit.
 */
package com.zk.gamebox.my.viewmodel

import com.dranerio.core.http.httpbase.HttpResultState
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.core.http.httpbase.exception.ExceptionHandle
import com.zk.gamebox.my.api.mineApiService

internal class DelMyGamesCall(private val gameId: Int, private val model: ZKMineViewModel) {
    suspend fun call() {
        kotlin.runCatching {
            mineApiService.deleteMyGames( hashMapOf("gameId" to gameId))
        }.onSuccess {
            // On success, the gameId is emitted so observers know which game was removed; a
            // response that reports failure becomes an AppException built from its code and
            // message.
            if (it.isSuccess) {
                model.delGameData.value = HttpResultState.onHttpSuccess(gameId)
            } else model.delGameData.value = HttpResultState.onHttpError(
                AppException(
                    it.responseCode,
                    it.responseMsg
                )
            )
        }.onFailure {
            // Anything thrown by the request is converted by ExceptionHandle into the same error
            // state.
            model.delGameData.value = HttpResultState.onHttpError(
                ExceptionHandle.handleException(
                    it
                )
            )
        }
    }
}
