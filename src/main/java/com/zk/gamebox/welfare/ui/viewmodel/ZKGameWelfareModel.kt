/*
 * Fetches a game's welfare list and gift bags and claims a coupon or gift bag; each method hands a
 * welfareApiService call to request along with the ResultStateWrapper that receives its outcome.
 */
package com.zk.gamebox.welfare.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKCouponCodeBean
import com.dranerio.common.ext.request
import com.zk.gamebox.welfare.api.welfareApiService
import com.zk.gamebox.welfare.bean.GameWelfareBean
import com.zk.gamebox.welfare.bean.ZKGameGiftBagBean

class ZKGameWelfareModel : ZKBaseViewModel(){
    /**
     * Each wrapper is filled by one method only, so list, gift-bag and claim results stay apart.
     */
    var gameWelfareList = ResultStateWrapper<List<GameWelfareBean>>()
    var gameGiftBagList = ResultStateWrapper<List<ZKGameGiftBagBean>>()
    var receiveCouponData = ResultStateWrapper<ZKCouponCodeBean>()
    var receiveGiftBag = ResultStateWrapper<ZKCouponCodeBean>()


    fun getGameWelfareList(gameId:String) {
        request({
            welfareApiService.getGameWelfareList(gameId) },
            gameWelfareList)
    }

    fun getGameGiftBag(gameId: String) {
        request({
            welfareApiService.getGameGiftBag(gameId)},
            gameGiftBagList)
    }

    fun receiveGameCoupon(welfareId : Int){
        // The body is a one-entry map, e.g. welfareId 7 sends {welfareId=7}; the gift-bag claim
        // uses the key giftbagId.
        val data = hashMapOf<String, Int>()
        data["welfareId"] = welfareId
        // Only the two claims pass true as request's third argument.
        request({
            welfareApiService.receiveGameCoupon(data)},
            receiveCouponData,true)
    }

    fun receiveGameGiftBag(giftbagId:Int){
        val data = hashMapOf<String, Int>()
        data["giftbagId"] = giftbagId
        request({
            welfareApiService.receiveGameGiftBag(data)},
            receiveGiftBag,true
        )
    }
}
