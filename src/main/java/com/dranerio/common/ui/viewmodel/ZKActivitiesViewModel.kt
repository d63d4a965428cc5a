/*
 * Exposes two activity server calls; each passes an API lambda with its matching wrapper to
 * request, so callers read results from the wrapper fields, not from return values.
 */
package com.dranerio.common.ui.viewmodel

import com.dranerio.common.api.commonApi
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ActivityInviteBean
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.ext.request
import com.zk.gamebox.my.bean.ActivityShareBean

class ZKActivitiesViewModel : ZKBaseViewModel() {

    var getActivityShareInfo = ResultStateWrapper<ActivityShareBean>()
    var getActivityInviteUrl = ResultStateWrapper<ActivityInviteBean>()

    fun getActivityShareInfo(marketingId: Int) {
        // The bare name here resolves to the same-named property, not to this function.
        request({ commonApi.getActivityShareInfo(marketingId) }, getActivityShareInfo)
    }

    fun getActivityInviteUrl() {
        request({ commonApi.getActivityInviteUrl() }, getActivityInviteUrl)
    }

}
