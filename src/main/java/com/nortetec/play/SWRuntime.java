/*
 * Holds one process-wide runtime that sets up native logging once, picks a log directory when file
 * logging is allowed, and records the device's Android id; genId hands out ids from native code.
 */
package com.nortetec.play;

import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.File;

/**
 * SWPlay SDK运行时类，整个APP生命周期只需初始化一次
 */
public class SWRuntime {
    private static final String TAG = "SWRuntime-j";
    private static SWRuntime instance = new SWRuntime();;
    private String uuid ="0";

    private byte[] lock = new byte[0];
    /**
     * 0 until init completes, then 1; a repeated init returns at once, whatever arguments it gets.
     */
    private int inited = 0;

    private SWRuntime() {
    }

    public static SWRuntime getInstance() {
        return instance;
    }

    /**
     * Sdk运行时初始化，整个APP生命周期只需初始化一次
     * @param application -  Application
     * @param appKey - 应用的Id
     * @param level - 日志输出等级
     * @param bWriteLog - 是否需要写日志
     * @param logPath - 写日志目录
     */
    public void init(Application application, final String appKey, int level, boolean bWriteLog,
                     String logPath) {
        synchronized (lock) {
            if (inited == 1) {
                return;
            }
            if(bWriteLog) {
                if (application.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                        application.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    // native_init then receives null, as it does when bWriteLog is false.
                    logPath = null;
                }
                else {
                    try {
                        if (logPath == null) {
                            logPath = "/mnt/sdcard/" + application.getPackageName() + "/log";
                        }
                        // A trailing slash is cut, so "/x/log/" becomes "/x/log".
                        if (logPath.endsWith("/")) {
                            logPath = logPath.substring(0, logPath.length() - 1);
                        }
                        File d = new File(logPath);
                        if (!d.exists()) {
                            d.mkdirs();
                        }

                        final File dir = d;
                        // Util.handlerFileOutOfDate runs on a separate thread so init does not
                        // wait for it; its exceptions are only printed.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Util.handlerFileOutOfDate(dir, 7);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        // A failure while preparing the directory is printed and init continues
                        // with the path as it stands.
                        e.printStackTrace();
                    }
                }
            }
            else {
                logPath = null;
            }

            native_init(level, logPath);
            SWLog.i(TAG, String.format("SWPlay SDK version:%s-%s, so:%s", "3.0.16.2", "release", native_version()));

            // uuid stays "0" until init reaches this point.
            uuid = getUUID(application);
            inited = 1;
        }
    }

    private static native void native_init(int level, String logPath);
    private static native String native_version();
    /**
     * 获取全局唯一的自增ID
     * @return 返回全局唯一的自增ID
     */
    public int genId() {
        return native_genId();
    }
    private static native int native_genId();
    public String getUUID() {
        return uuid;
    }

    /**
     * Returns "0" when the lookup throws, otherwise whatever the settings provider gives back.
     */
    private String getUUID(Application application) {
        String uuid = "0";
        try {
            uuid = Settings.System.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }
}
