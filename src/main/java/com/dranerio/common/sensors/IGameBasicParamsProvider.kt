/*
 * Supplies game fields for GameEvent; implementers must give name and id, while version and source
 * have defaults.
 */
package com.dranerio.common.sensors

interface IGameBasicParamsProvider {

    fun gameName(): String

    fun gameId(): String

    fun gameVersion(): String {
        return ""
    }


    fun gameSource(): String {
        return ""
    }
}
