/*
 * Decides the active environment and caches the hosts derived from it in shared mutable fields.
 * init() must run before any lateinit host is read, and it resolves the API, socket, analytics and
 * web hosts from a single hostEnv value.
 */
package com.dranerio.common.host

import android.text.TextUtils
import android.util.Log

import com.dranerio.common.utils.ZKSpUtil
import com.dranerio.core.constant.GlobalConstant

object ZKHostManager {
    const val TAG = "ZKHostManager"
    const val DEV = "DEV"
    const val PRE = "PRE"
    const val TEST = "TEST"
    const val RELEASE = "RELEASE"

    /**
     * Stays RELEASE unless init finds a stored override; assigning it directly does not update the
     * cached hosts until init runs again.
     */
    var hostEnv:String = RELEASE
    /**
     * Reading any of these before init() throws UninitializedPropertyAccessException.
     */
    lateinit var apiHost: String
    lateinit var socketHost: String
    lateinit var sensorsHost: String
    lateinit var webHost: String

    //TODO 客服未处理
    var serviceHost: String = ""

    fun init() {
        val host = ZKSpUtil.getInstance().getStringValue("apiHost")

        // The stored value is used only when GlobalConstant.isRelease is false, and it is not
        // validated: "QA" would become hostEnv, getHost would return release hosts, and isDev and
        // isRelease would both return false.
        if (!GlobalConstant.isRelease && !TextUtils.isEmpty(host)) {
            hostEnv = host
        }

        apiHost = ApiHostProvider.getHost(hostEnv)
        socketHost = SocketHostProvider.getHost(hostEnv)
        sensorsHost = SensorsHostProvider.getHost(hostEnv)
        webHost = WebHostProvider.getHost(hostEnv)

        Log.d(
            TAG,
            "hostEnv = $hostEnv  " +
                    "\n apiHost = $apiHost  " +
                    "\n serviceHost = $serviceHost " +
                    "\n socketHost = $socketHost"
        )
    }

    fun isDev() = hostEnv == DEV

    fun isRelease() = hostEnv == RELEASE

}
