/*
 * Pairs server error codes with their messages, exposed read-only as key and value.
 */
package com.zk.gamebox.home.api

/**
 * Description: <接口定义Code><br>
 */
enum class ZKApiHttpCode(
    private val code: Int,
    private val errorMsg: String
) {
    //游戏已有游戏封装请求的错误码，请补充到此处
    /**
     * 游戏已下架
     */
    GAME_PULL_OFF_SHELVES(605001, "游戏已下架"),
    ;

    val key: Int
        get() = code

    val value: String
        get() = errorMsg
}
