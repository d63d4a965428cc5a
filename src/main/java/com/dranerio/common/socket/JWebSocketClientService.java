/*
 * Android service that keeps one WebSocket connection to ZKHostManager.socketHost, sends a ping
 * every 30 seconds and passes each incoming JSON message to static listeners. onStartCommand
 * builds the client only when none exists, schedules heartBeatRunnable on the handler and takes a
 * partial wake lock. On each run, heartBeatRunnable reconnects a closed client or pings an open
 * one, then reschedules itself. When the connection opens, a login message is sent if the user is
 * logged in, followed by a ping. onDestroy closes the socket, which also cancels the heartbeat,
 * and releases the wake lock.
 */
package com.dranerio.common.socket;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.dranerio.common.bean.ZKUserInfoBean;
import com.dranerio.common.host.ZKHostManager;
import com.dranerio.core.log.ZKLog;

import java.net.URI;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class JWebSocketClientService extends Service {
    //发送消息
    public JWebSocketClient client;
    /**
     * Created by acquireWakeLock and released only in onDestroy; null means no lock is held.
     */
    PowerManager.WakeLock wakeLock;
    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();
    private final static int GRAY_SERVICE_ID = 1001;

    //灰色保活
    public static class GrayInnerService extends Service {

        /**
         * Enters the foreground with an empty Notification under the ID the outer service also
         * uses, then leaves the foreground, removing the notification, and stops itself. The outer
         * service starts it just before its own startForeground call on API levels 19 to 24.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    private String getUserToken() {
        return ZKUserInfoBean.getUserToken();
    }

    private Boolean isLogin() {
        return ZKUserInfoBean.isLogin();
    }

    //获取电源锁，保持服务在息屏后继续运行
    private void acquireWakeLock() {
        // Runs only while the field is null, so the lock is acquired at most once per service
        // instance.
        if (wakeLock == null) {
            PowerManager.WakeLock lock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            wakeLock = lock;
            if (lock != null) {
                lock.acquire();
            }
        }
    }

    //用于Activity和service通讯
    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Created while the service is constructed, which Android does on the main thread, so
     * heartbeat runs execute on the main thread.
     */
    private Handler mHandler = new Handler();

    private final String PING = "appPing";//心跳
    private final String LOGIN = "login";//登录
    private final String LOGIN_OUT = "loginOut";//退出

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        ZKLog.d("JWebSocketClientService-" + "onStartCommand-" + client);
        // When a client already exists, for example after a repeated startService, nothing is done
        // here except returning START_STICKY.
        if (client == null) {
            initSocketClient();
            //开启心跳检测
            mHandler.removeCallbacks(heartBeatRunnable);
            // initSocketClient's closeConnect removes pending heartbeats, so the first heartbeat
            // must be posted after it; that first run fires 30 seconds later.
            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
            // At exactly API 18, and at API 25 or higher, neither branch matches, so the service
            // is not moved to the foreground.
            if (Build.VERSION.SDK_INT < 18) {
                //Android4.3以下 ，隐藏Notification上的图标
                startForeground(GRAY_SERVICE_ID, new Notification());
            } else if (Build.VERSION.SDK_INT > 18 && Build.VERSION.SDK_INT < 25) {
                //Android4.4 - Android7.0，隐藏Notification上的图标
                Intent innerIntent = new Intent(this, GrayInnerService.class);
                startService(innerIntent);
                startForeground(GRAY_SERVICE_ID, new Notification());
            }

            acquireWakeLock();
        }
        // If the system recreates the service, the new instance starts with a null client, so the
        // check above rebuilds the connection.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        closeConnect();
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        super.onDestroy();
    }

    //初始化websocket连接
    private void initSocketClient() {
        // Closes any existing client and cancels the heartbeat before the new client replaces it,
        // so every caller must repost the heartbeat afterwards.
        closeConnect();
        URI uri = URI.create(ZKHostManager.socketHost);
        ZKLog.d("JWebSocketClientService-" + "开始连接：" + ZKHostManager.socketHost + "\nclient:" + client);
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                ZKLog.d("JWebSocketClientService-" + "收到的消息：" + message);
                // Text that is not JSON throws in the constructor and is dropped. An exception
                // thrown by a listener is caught here as well, and listeners after it are not
                // called for that message.
                try {
                    //解析消息并通知所有监听者
                    JSONObject obj = new JSONObject(message);
                    notifySocketMessageListener(obj);
                } catch (Exception e) {
                }
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                ZKLog.d("JWebSocketClientService-" + "websocket连接成功");
                //连接成功以后发送心跳，已登录时同时发送登录消息
                sendHeartBeatMsg(true);
            }
        };
        connect();
    }

    private void notifySocketMessageListener(JSONObject bean) {
        // The set stays null until the first addMessageListener; its iterator works on a snapshot,
        // so a listener may remove itself during onSocketMessage.
        if (mSocketListenerList != null) {
            for (SocketMessageListener listener : mSocketListenerList) {
                if (listener != null) {
                    listener.onSocketMessage(bean);
                }
            }
        }
    }

    //心跳检测时间
    private static final long HEART_BEAT_RATE = 30000L;//每隔30秒进行一次对长连接的心跳检测
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                if (client.isClosed()) {
                    // reconnectWs removes pending heartbeats, but the postDelayed at the end of
                    // this run still schedules the next one.
                    reconnectWs();
                } else {
                    sendHeartBeatMsg(false);
                }
            } else {
                client = null;
                // initSocketClient also removes pending callbacks; the repost below restores the
                // 30-second cycle.
                initSocketClient();
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * When result is true, as on connection open, a login message is sent before the ping, but
     * only if the user is logged in. When result is false, only the ping is sent. The ping carries
     * the token while logged in, for example {"type":"appPing","token":...}.
     */
    public void sendHeartBeatMsg(boolean result) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", PING);
            if (isLogin()) {
                obj.put("token", getUserToken());
            }
            if (result) {
                if (isLogin()) {
                    sendLoginMsg(true);
                }
            }
            sendMsg(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When login is true, this sends "login" with platform "android", plus the token if logged in;
     * when false, it sends "loginOut" with no token.
     */
    public void sendLoginMsg(boolean login) {
        JSONObject obj = new JSONObject();
        try {
            if (login) {
                obj.put("type", LOGIN);
                if (isLogin()) {
                    obj.put("token", getUserToken());
                }
                obj.put("platform", "android");
            } else {
                obj.put("type", LOGIN_OUT);
            }
            sendMsg(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so listeners can be added before the service runs and outlive any one instance;
     * adding the same listener twice keeps one entry.
     */
    private static Set<SocketMessageListener> mSocketListenerList;

    public static void addMessageListener(SocketMessageListener socketMessageListener) {
        if (mSocketListenerList == null) {
            mSocketListenerList = new CopyOnWriteArraySet<>();
        }
        mSocketListenerList.add(socketMessageListener);
    }

    public static void removeMessageListener(SocketMessageListener socketMessageListener) {
        if (mSocketListenerList != null) {
            mSocketListenerList.remove(socketMessageListener);
        }
    }

    /**
     * 连接websocket
     */
    private void connect() {
        // connectBlocking waits until the connection succeeds or fails, so it runs on a new thread
        // instead of the caller's thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    //connectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    /**
     * 开启重连
     */
    private void reconnectWs() {
        // Cancels the pending heartbeat; when this is called from heartBeatRunnable, the runnable
        // reposts itself right after.
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    ZKLog.d("JWebSocketClientService-" + "socket-开启重连");
                    //connectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
                    client.reconnectBlocking();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMsg(String msg) {
        try {
            // With no client the message is dropped, and any exception from send is swallowed, so
            // the caller gets no sign of failure.
            if (null != client) {
                //消息中可能带有用户token，不记录内容
                ZKLog.d("JWebSocketClientService-" + "socket-发送的消息");
                client.send(msg);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 断开连接
     */
    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block always drops the client and cancels heartbeats, even if close
            // throws.
            client = null;
            mHandler.removeCallbacks(heartBeatRunnable);
        }
    }

    //锁屏时点亮屏幕后再发送通知
    private void checkLockAndShowNotification(String content) {
        // Only when the keyguard is up and the screen is off is a bright wake lock with
        // ACQUIRE_CAUSES_WAKEUP taken and released at once to turn the screen on; the notification
        // is sent in both branches.
        if (((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isScreenOn()) {
                PowerManager.WakeLock lock = powerManager.newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                lock.acquire();
                lock.release();
            }
            sendNotification(content);
        } else {
            sendNotification(content);
        }
    }

    private void sendNotification(String content) {
    }

}
