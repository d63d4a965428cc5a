/*
 * Forwards log messages to a native writer, each method passing its own priority constant.
 */
package com.nortetec.play;

/**
 * SWPlay日志类
 */
public final class SWLog {
    /**
     * These numbers follow Android's log priority values, DEFAULT 1 through ERROR 6, and reach the
     * native writer unchanged.
     */
    public static final int ANDROID_LOG_DEFAULT = 1;
    public static final int ANDROID_LOG_VERBOSE = 2;
    public static final int ANDROID_LOG_DEBUG = 3;
    public static final int ANDROID_LOG_INFO = 4;
    public static final int ANDROID_LOG_WARN = 5;
    public static final int ANDROID_LOG_ERROR = 6;

    /**
     * Declared native, so its library must be loaded before any method here is called.
     */
    private static native void native_write(int level, String tag, String message);

    public static void v(String tag, String message) {
        native_write(ANDROID_LOG_VERBOSE, tag, message);
    }

    public static void d(String tag, String message) {
        native_write(ANDROID_LOG_DEBUG, tag, message);
    }

    public static void i(String tag, String message) {
        native_write(ANDROID_LOG_INFO, tag, message);
    }

    public static void w(String tag, String message) {
        native_write(ANDROID_LOG_WARN, tag, message);
    }

    // 错误级别日志不写出
    public static void e(String tag, String message) {
    }
}
