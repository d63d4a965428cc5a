/*
 * Keeps one websocket service tied to the current activity: initSocket starts and binds
 * JWebSocketClientService, and the connection callback caches the binder, service and client
 * before it notifies the init listener. The activity's ON_DESTROY stops and unbinds the service
 * and clears that state, and moving to a new activity first unbinds from the old one. Message
 * listeners go straight to the service class, not to the bound instance.
 */
package com.dranerio.common.socket

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dranerio.core.log.ZKLog

object SocketHelper : LifecycleObserver {

    var TAG: String = "SocketHelper"


    // socket
    private var mSocketClientBinder: JWebSocketClientService.JWebSocketClientBinder? = null
    private var mSocketClientService: JWebSocketClientService? = null
    private var mJWebSocketClient: JWebSocketClient? = null
    private var mSocketIntent: Intent? = null
    private var mIsBindService = false
    var activity: AppCompatActivity? = null
    var mInitListener: IInitListener? = null

    /**
     * Every bind and unbind uses this one instance, because unbindService must get the same
     * connection that bindService got.
     */
    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            ZKLog.e("$TAG-socket-服务与活动成功绑定")
            mSocketClientBinder = iBinder as JWebSocketClientService.JWebSocketClientBinder
            mSocketClientService = mSocketClientBinder?.service
            mJWebSocketClient = mSocketClientService?.client

            // The listener fires only after the service fields are filled in, so initFinish can
            // already call getService().
            mInitListener?.initFinish()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            ZKLog.e("$TAG-socket-服务与活动成功断开")
        }
    }

    interface IInitListener{
        fun initFinish()
    }

    fun setInitListener(listener: IInitListener?){
        mInitListener = listener
    }

    /**
     * This reuses the listener stored earlier, so call setInitListener first if you want to be
     * notified.
     */
    fun initSocket(activity: AppCompatActivity) {
        initSocket(activity,mInitListener)
    }

    fun initSocket(activity: AppCompatActivity,listener: IInitListener?) {
        ZKLog.d("$TAG-initSocket-${mSocketClientService}")
        val previous = this.activity
        if (previous != null && previous !== activity) {
            // Hand the binding over to the new activity; the started service keeps running.
            previous.lifecycle.removeObserver(this)
            if (mIsBindService) {
                previous.unbindService(mServiceConnection)
            }
        }
        this.activity = activity
        mInitListener = listener
        activity.lifecycle.addObserver(this)

        mSocketIntent = Intent(activity, JWebSocketClientService::class.java)
        // Because the service is started as well as bound, it stays alive after an unbind until
        // onDestroy calls stopService.
        activity.startService(mSocketIntent)
        //绑定socket服务
        mIsBindService = activity.bindService(
            Intent(activity, JWebSocketClientService::class.java),
            mServiceConnection, Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Returns null until the connection callback runs, and null again after onDestroy.
     */
    fun getService(): JWebSocketClientService? {
        return mSocketClientService
    }

    fun addMessageListener(socketMessageListener: SocketMessageListener?) {
        JWebSocketClientService.addMessageListener(socketMessageListener)
    }

    fun removeMessageListener(socketMessageListener: SocketMessageListener?) {
        JWebSocketClientService.removeMessageListener(socketMessageListener)
    }

    /**
     * Runs on the observed activity's destroy event: it runs the service's own onDestroy, stops
     * and unbinds the service, then clears every cached field so a later initSocket starts from
     * scratch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        ZKLog.e(TAG + "-onDestroy")
        mSocketClientService?.onDestroy()
        if (null != mSocketIntent) {
            activity?.stopService(mSocketIntent)
        }
        //解除绑定服务
        if (mIsBindService) {
            activity?.unbindService(mServiceConnection)
        }
        activity = null
        mInitListener = null
        mSocketClientService = null
        mSocketClientBinder = null
        mJWebSocketClient = null
        mIsBindService = false

    }

}
