/*
 * Bridge reporting login state, nullable token and login-activity launch status.
 */
package com.dranerio.common.bridge.mine

import com.dranerio.common.bridge.ZKIBridge

interface IIMineBridge : ZKIBridge {

    fun isLogin(): Boolean

    fun getToken(): String?

    fun isLoginActivityLaunch(): Boolean
}
