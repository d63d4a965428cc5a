package com.dranerio.common.utils;

import android.app.Application;

/**
 * Holds the application and the FileProvider authority, and starts activity tracking (ZKActivityUtils).
 */
public class ZKXUtils {
    private static Application app;
    /** Read by ZKXAppUtils.installApp. */
    static String fileProviderAuthority;

    public static void init(Application application, String authority) {
        app = application;
        fileProviderAuthority = authority;
        application.registerActivityLifecycleCallbacks(ZKActivityUtils.CALLBACKS);
    }

    public static Application getApp() {
        return app;
    }

    /** True while at least one of the app's activities is started. */
    public static boolean isAppForeground() {
        return ZKActivityUtils.startedCount > 0;
    }
}
