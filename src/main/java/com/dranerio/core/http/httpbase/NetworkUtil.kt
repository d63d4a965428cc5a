/*
 * Reports whether the device has an active network that is connected.
 */
package com.dranerio.core.http.httpbase

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // False when the service is missing or is not a ConnectivityManager.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // No active network gives null, which counts as false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
