package com.dranerio.core.log

import android.util.Log

/**
 * Description: the app's log, one tag for every module.
 */
object ZKLog {
    private const val TAG = "ZKLog"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    fun i(msg: String?) {
        Log.i(TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg ?: "null")
    }
}
