/*
 * Implements IIMineBridge by reading login state and the token from ZKUserInfoBean, and by
 * searching the open activity list for a ZKLoginActivity.
 */
package com.zk.gamebox.my.impl

import com.dranerio.common.bean.ZKUserInfoBean
import com.dranerio.common.bridge.mine.IIMineBridge
import com.dranerio.common.utils.ZKActivityUtils
import com.zk.gamebox.my.ui.ZKLoginActivity

class IMineBridge : IIMineBridge {

    override fun isLogin(): Boolean {
        return ZKUserInfoBean.isLogin()
    }

    override fun getToken(): String {
        // Returns an empty string when there is no login bean.
        return if (ZKUserInfoBean.getLoginBean() == null) "" else ZKUserInfoBean.getLoginBean().token
    }

    override fun isLoginActivityLaunch(): Boolean {
        return ZKActivityUtils.getActivityList().any {
            it is ZKLoginActivity
        }
    }

}
