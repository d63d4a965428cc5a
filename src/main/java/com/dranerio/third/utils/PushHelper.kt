/*
 * Starts Umeng in two steps from a singleton object. preInit passes only the app key and channel.
 * init later passes them again with the phone device type and message secret, then registers the
 * device with PushAgent. preInit is meant to run first.
 */
package com.dranerio.third.utils

import android.content.Context
import android.util.Log
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent

/**
 * Umeng push start-up: preInit early (no data is sent), init once the user has agreed.
 */
object PushHelper {
    private const val TAG = "PushHelper"
    private const val APP_KEY = "YOUR_UMENG_APPKEY"
    private const val MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"
    private const val CHANNEL = "Umeng"

    @JvmStatic
    fun preInit(context: Context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL)
    }

    @JvmStatic
    fun init(context: Context) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET)
        // Registration reports back through this callback, and the result is only logged: the
        // device token on success, or the code and description on failure. No caller receives the
        // token.
        PushAgent.getInstance(context).register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String?) {
                Log.d(TAG, "push register success, device token: $deviceToken")
            }

            override fun onFailure(code: String?, desc: String?) {
                Log.e(TAG, "push register failed: $code $desc")
            }
        })
    }
}
