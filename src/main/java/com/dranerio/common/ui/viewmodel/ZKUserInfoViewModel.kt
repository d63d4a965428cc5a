/*
 * Loads user data, VIP credit, credit rules and a lobby pop-up announcement, and sets a game's
 * favourite status. Each method passes an API call and one of the ResultStateWrapper fields to
 * request, which delivers the outcome to that wrapper for observers to read. getCreditRule reuses
 * an already held value instead of calling the API again.
 */
package com.dranerio.common.ui.viewmodel

import com.dranerio.common.api.userApi
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.CreditRuleBean
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.UserVipInfoBean
import com.dranerio.common.bean.ZKGamePopUpBean
import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.ext.request

class ZKUserInfoViewModel : ZKBaseViewModel() {
    var getUserInfo = ResultStateWrapper<ZKUserInfoBean>()
    var getBalanceVipCredit = ResultStateWrapper<UserVipInfoBean>()
    var getCreditRule = ResultStateWrapper<CreditRuleBean>()
    var gameCollect = ResultStateWrapper<String>()

    //在大厅弹出的公告
    var gamePopUp = ResultStateWrapper<ZKGamePopUpBean>()

    fun getUserInfo() {
        request({ userApi.getUserInfo() }, getUserInfo)
    }

    fun getBalanceVipCredit() {
        request({ userApi.getBalanceVipCredit() }, getBalanceVipCredit)
    }

    fun getCreditRule() {
        // Once a rule has been loaded, the held value is posted again so new observers still get a
        // result, and the API is only called while nothing is held.
        if (getCreditRule.value != null) {
            getCreditRule.postValue(getCreditRule.value)
            return
        }
        request({ userApi.getCreditRule() }, getCreditRule)
    }

    /**
     * 在首页弹出公告
     */
    fun getGroupPopUp() {
        // The result goes to gamePopUp, not to a field named after this method.
        request({ userApi.getGroupPopUp() }, gamePopUp)
    }

    fun gameCollect(gameId: Int, status: Int) {
        val parmas: HashMap<String, Any> = HashMap()
        //游戏ID
        parmas["gameId"] = gameId
        // 1:收藏 0：取消收藏
        parmas["status"] = status
        request({ userApi.gameCollect(parmas) }, gameCollect)
    }
}
