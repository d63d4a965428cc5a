/*
 * Watches network callbacks mainly to log them, and resumes wifi-only downloads when a wifi
 * network that offers internet shows up. Only onCapabilitiesChanged acts, by calling
 * ZKDownloadManager.notifyWifiTask; every other override just logs or forwards to the base class.
 */
package com.zk.qcloudcos.cos.download.helper

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log

import com.zk.qcloudcos.cos.download.ZKDownloadManager

class ZKNetWorkCallBack: ConnectivityManager.NetworkCallback() {

    var TAG: String = "ZKNetWorkCallBack"

    override fun onAvailable(network: Network) {
        Log.d(TAG, "网络连接成功")
        super.onAvailable(network)
    }

    override fun onLost(network: Network) {
        Log.d(TAG, "网络已断开连接")
        super.onLost(network)
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        Log.d(TAG, "网络正在断开连接")
        super.onLosing(network, maxMsToLive)
    }

    override fun onUnavailable() {
        Log.d(TAG, "网络连接超时或者网络连接不可达")
        super.onUnavailable()
    }

    override fun onCapabilitiesChanged(network: Network,
                                       networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // Networks without the internet capability are ignored, including wifi that has no
        // internet access.
        if (networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            )
        ) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Log.d(TAG, "当前在使用WiFi上网")
                // Android calls onCapabilitiesChanged again whenever a network's capabilities
                // change, so this can run several times for the same wifi network.
                ZKDownloadManager.notifyWifiTask()
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Log.d(TAG, "当前在使用数据网络上网")
            } else {
                Log.d(TAG, "当前在使用其他网络")
            }
        }
    }

    /**
     * Only forwards to the base class, so a blocked network does not pause anything here.
     */
    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        super.onBlockedStatusChanged(network, blocked)
    }

    override fun onLinkPropertiesChanged(network: Network,
                                         linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
    }

}
