/*
 * Keeps one result wrapper for account log-off and one for upgrade info. Each method hands its API
 * call and its own wrapper to request, so the two methods write to separate state.
 */
package com.zk.gamebox.my.viewmodel

import com.dranerio.common.api.commonApi
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.ResultStateWrapper
import com.dranerio.common.bean.ZKUpgradeInfoBean
import com.dranerio.common.ext.request
import com.dranerio.common.utils.ZKXAppUtils
import com.zk.gamebox.my.api.mineApiService

class ZKSettingViewModel : ZKBaseViewModel() {

    //注销账号
    var logOffAccount: ResultStateWrapper<String> = ResultStateWrapper()

    var appUpgradeData: ResultStateWrapper<ZKUpgradeInfoBean> = ResultStateWrapper()

    /**
     * 注销账号
     */
    fun logOffAccount() {
        // The property and this function share the name logOffAccount, which Kotlin allows; the
        // bare name passed as the wrapper argument resolves to the property.
        request({
            mineApiService.logOffAccount(1)
        }, logOffAccount)
    }

    /**
     * 获取升级信息
     */
    fun checkAppVersion() {
        request({
            // Reads the running app's version name and code from ZKXAppUtils and passes both as
            // the upgrade query arguments.
            commonApi.getAUpgradeInfo(
                ZKXAppUtils.getAppVersionName(),
                ZKXAppUtils.getAppVersionCode()
            )
        }, appUpgradeData)
    }
}
