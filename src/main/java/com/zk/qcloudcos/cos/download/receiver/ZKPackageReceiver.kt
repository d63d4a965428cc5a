/*
 * Turns package add and remove broadcasts into download-state updates. It takes the package name
 * from the intent's data string and asks ZKDownloadManager for the matching download bean. It
 * stores the new state on that bean, then notifies that download's listeners and the static
 * listener callback.
 */
package com.zk.qcloudcos.cos.download.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.zk.qcloudcos.cos.download.ZKDownloadManager
import com.zk.qcloudcos.cos.download.impl.ZKDownloadState

class ZKPackageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        Log.d(TAG, "onReceive: ")
        if (intent == null || TextUtils.isEmpty(intent.dataString)) {
            return
        }
        val data = intent.dataString!!
        // Keeps everything after the first colon, so package:com.example.app gives
        // com.example.app; with no colon, indexOf returns -1 and the whole string is kept.
        val packageName = data.substring(data.indexOf(":") + 1)
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                //应用安装
                val downloadBean = ZKDownloadManager.getDownloadBeanByPackageName(packageName)
                downloadBean?.let { bean ->
                    bean.downloadTaskState = ZKDownloadState.INSTALLED
                    ZKDownloadManager.notifyListeners(bean.params.downloadId) {
                        it.onState(ZKDownloadState.INSTALLED)
                    }
                }
                // Runs whether or not a bean matched the package.
                ZKDownloadManager.staticListenerCallback(ZKDownloadState.INSTALLED)
                Log.d(TAG, "应用安装: $packageName")
            }
            Intent.ACTION_PACKAGE_REMOVED -> {
                //应用卸载
                val downloadBean = ZKDownloadManager.getDownloadBeanByPackageName(packageName)
                // An uninstalled package drops its task from INSTALLED back to COMPLETED, the
                // downloaded state.
                downloadBean?.let { bean ->
                    bean.downloadTaskState = ZKDownloadState.COMPLETED
                    ZKDownloadManager.notifyListeners(bean.params.downloadId) {
                        it.onState(ZKDownloadState.COMPLETED)
                    }
                }
                ZKDownloadManager.staticListenerCallback(ZKDownloadState.COMPLETED)
                Log.d(TAG, "应用卸载: $packageName")
            }
            // A reinstall over an existing package only logs; no state changes.
            Intent.ACTION_PACKAGE_REPLACED -> {
                //应用覆盖
                Log.d(TAG, "应用覆盖: $packageName")
            }
            else -> {
                Log.d(TAG, "其他: $packageName")
            }
        }
    }

    companion object {
        const val TAG = "PackageReceiver"
    }

}
