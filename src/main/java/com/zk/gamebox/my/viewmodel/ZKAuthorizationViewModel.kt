/*
 * Sends an authorization login request through the shared request helper, with the result placed
 * in authLoginData for observers.
 */
package com.zk.gamebox.my.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.my.api.mineApiService

class ZKAuthorizationViewModel : ZKBaseViewModel() {


    var authLoginData = ResultStateWrapper<Any>()

    fun authLogin(params: HashMap<String, Any>) {
        request(
            { mineApiService.authLogin(params) },
            authLoginData
        )
    }

}
