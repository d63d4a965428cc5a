// Stand-in for the cloud-phone play SDK's manager: no device service; init reports success, the player shows an empty stream view.
package com.nortetec.play;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class PlaySdkManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MCISdkView sdkView;
    private SWDataSourceListener listener;
    private int decodeType;
    private boolean started;

    public PlaySdkManager(Activity activity, boolean multiPlayer) {
    }

    public static void init(Application application, String appKey, int logLevel, boolean writeLog, PlayInitListener listener,
                            String statusUrl, String appId, String appSecret, boolean useHttps, String logPath) {
        listener.initCallBack(0, "init success");
    }

    public void setParams(String params, String token, int decodeType, int orientation, MCISdkView sdkView, SWDataSourceListener listener) {
        this.decodeType = decodeType;
        this.sdkView = sdkView;
        this.listener = listener;
    }

    public void setNoOpsTimeOut(int minSeconds, int maxSeconds) {
        // no device session to time out
    }

    /** Shows the display for the decode type, empty, and reports the start latency once. */
    public void start() {
        if (started || sdkView == null) return;
        started = true;
        sdkView.setUsingSoftDecode(decodeType == SWPlayer.DECODE_TYPE_SOFT);
        final long begin = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (started && listener != null) listener.onPlayInfo("{\"downRate\":\"0\",\"upRate\":\"0\",\"videoFps\":\"0\",\"delayTime\":"
                    + (SystemClock.uptimeMillis() - begin) + ",\"decodeTime\":\"0\"}");
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        stop();
        sdkView = null;
        listener = null;
    }

    public void sendKeyEvent(int action, int keyCode) {
        // no device to receive keys
    }
}
