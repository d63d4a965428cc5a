/*
 * Fetches a game's detail, related games, a notice's detail and the game's rating, updates the
 * game's collection status and claims a coupon. Each method passes one homeApiService call, paired
 * with its own public ResultStateWrapper field, to the shared request helper. No method reads
 * another method's wrapper or needs another method to run first.
 */
package com.zk.gamebox.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKCouponCodeBean
import com.dranerio.common.ext.request
import com.zk.gamebox.home.api.homeApiService
import com.zk.gamebox.home.bean.ZKGameDetailBean
import com.zk.gamebox.home.bean.ZKGameDetailGameBean
import com.zk.gamebox.home.bean.ZKGameDetailNoticeBean
import com.zk.gamebox.home.bean.ZKGameRating

open class ZKGameDetailViewModel : ZKBaseViewModel() {
    var gameDetailData = ResultStateWrapper<ZKGameDetailBean>()
    var gameDetailDataOtherGame = ResultStateWrapper<List<ZKGameDetailGameBean>>()
    var gameDetailNoticeData = ResultStateWrapper<ZKGameDetailNoticeBean>()
    var gameDetailCollection = ResultStateWrapper<Any>()
    val ratingResult = ResultStateWrapper<ZKGameRating>()
    var receiveCouponData = ResultStateWrapper<ZKCouponCodeBean>()

    fun requestGameDetail(gameId: String) {
        request(
            {
                homeApiService.getGameDetail(gameId)
            },
            gameDetailData)
    }

    /**
     * Unlike the other detail requests, this one takes the game id as an Int rather than a String.
     */
    fun getRating(gameId: Int) {
        request({ homeApiService.getGameRating(gameId) }, ratingResult)
    }

    fun requestGameDetailOtherGame(game_id: String) {
        val paramsMap = HashMap<String, Any>()
        // The id is sent as the raw string, whereas updateCollection converts the same key to an
        // Int before sending.
        paramsMap["gameId"] = game_id
        request({ homeApiService.getGameDetailOtherGame(paramsMap) }, gameDetailDataOtherGame)
    }

    fun requestGameDetailNoticeDetail(id: String) {
        request(
            {
                homeApiService.getGameDetailNoticeDetail(id) },
                gameDetailNoticeData
        )
    }

    fun updateCollection(gameId: String, status:Int) {
        val params = hashMapOf<String,Any>()
        // toInt throws NumberFormatException before any request is made if gameId is not a decimal
        // integer, for example "12a".
        params["gameId"] = gameId.toInt()
        params["status"] = status
        request({ homeApiService.updateCollection(params) },
            gameDetailCollection, true)
    }

    /**
     * 领取游戏中心优惠券
     */
    fun receiveGameCoupon(welfareId: Int) {
        // The body map is typed to Int values only, so welfareId is sent as a number.
        val map = hashMapOf<String, Int>()
        map["welfareId"] = welfareId
        request({ homeApiService.receiveGameCoupon(map) }, receiveCouponData, true)
    }
}
