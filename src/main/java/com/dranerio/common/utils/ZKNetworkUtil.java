/*
 * Reports whether the device's currently active network is a connected Wi-Fi link, using
 * ConnectivityManager's NetworkInfo.
 */
package com.dranerio.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ZKNetworkUtil {
    /** True when the active network is connected Wi-Fi. */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, info is null and the result is false; a connected mobile network
        // also gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
