/*
 * Holds the notice message count in a wrapper and fills it by handing the count API call, plus
 * that wrapper, to request.
 */
package com.zk.gamebox.my.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.my.api.mineApiService
import com.zk.gamebox.my.bean.ZKMsgCountBean

class ZKRequestMsgCountViewModel : ZKBaseViewModel() {
    val msgCountData = ResultStateWrapper<ZKMsgCountBean>()
    fun requestMsgCount() {
        request({
            mineApiService.getNoticeMsgCount()
        }, msgCountData)
    }
}
