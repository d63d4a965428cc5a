/*
 * Starts PlaySdkManager with the application and keeps the result code from its init listener.
 * isAvailable is true only once that listener has reported 0. Before the callback arrives, or
 * after any other code, it returns false.
 */
package com.dranerio.common.utils

import android.app.Application
import android.util.Log
import com.nortetec.play.PlayInitListener
import com.nortetec.play.PlaySdkManager
import com.dranerio.common.base.application.ZKBaseApplication

object ZKPhoneSdkHelper {

    /**
     * Holds -1 until the init listener runs, then holds the last reported result code.
     */
    private var sdkInitStatus = -1

    private val playInitListener = PlayInitListener { resultCode, msg ->
        Log.d("SDKInit", "initCallBack resultCode: $resultCode, msg: $msg")
        sdkInitStatus = resultCode
    }

    fun init() {
        PlaySdkManager.init(
            ZKBaseApplication.getInstance() as Application, null,
            1, true,
            playInitListener,
            "http://init.example", "123",
            "789", true,
            "/sdcard/baidu/armcm/log/"
        )
    }

    fun isAvailable():Boolean{
        return sdkInitStatus == 0
    }
}
