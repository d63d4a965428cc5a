/*
 * Starts the Play SDK with the application instance and keeps the result code that its init
 * callback reports. init() hands the listener to PlaySdkManager.init. The listener stores the
 * code. isAvailable() is true only once that stored code is 0.
 */
package com.zk.phone.helper

import android.app.Application
import android.util.Log

import com.nortetec.play.PlayInitListener
import com.nortetec.play.PlaySdkManager
import com.dranerio.common.base.application.ZKBaseApplication

object ZKPhoneSdkHelper {
    /**
     * Holds -1 until the init callback runs, so isAvailable() stays false before then.
     */
    private var sdkInitStatus = -1

    private val playInitListener = PlayInitListener { resultCode, msg ->
        Log.d("SDKInit", "initCallBack resultCode: $resultCode, msg: $msg")
        sdkInitStatus = resultCode
    }

    fun init() {
        PlaySdkManager.init(
            ZKBaseApplication.getInstance() as Application,
            null,
            1,
            true,
            playInitListener,
            "http://status.example",
            "123",
            "789",
            true,
            "/sdcard/baidu/armcm/log/"
        )
    }

    fun isAvailable(): Boolean {
        return sdkInitStatus == 0
    }
}
