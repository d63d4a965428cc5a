/*
 * Package-manager helpers built on the application context from ZKXUtils.getApp. They check
 * whether a package is installed, read this app's own version, launch or relaunch apps, hand an
 * APK to the system installer and read an APK file's package info. Activities are started from the
 * application context, so the intents carry FLAG_ACTIVITY_NEW_TASK. Foreground state is taken from
 * ZKXUtils.
 */
package com.dranerio.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import androidx.core.content.FileProvider;

import java.io.File;

public class ZKXAppUtils {

    public static boolean isWechatInstalled() {
        return isAppExist("com.tencent.mm");
    }

    public static boolean isAlipayInstalled() {
        return isAppExist("com.eg.android.AlipayGphone");
    }

    public static boolean isAppExist(String packageName) {
        try {
            // Any exception, including NameNotFoundException for a missing package, is reported as
            // not installed.
            ZKXUtils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static PackageInfo getOwnInfo() {
        Context app = ZKXUtils.getApp();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always present, so a failure here is rethrown as an illegal
            // state rather than returned.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersionName() {
        return getOwnInfo().versionName;
    }

    public static int getAppVersionCode() {
        return getOwnInfo().versionCode;
    }

    /** Opens the app's launcher screen; does nothing when the app is not installed. */
    public static void launchApp(String packageName) {
        Context app = ZKXUtils.getApp();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Hands the APK to the system installer through the FileProvider authority given to ZKXUtils.init. */
    public static void installApp(String apkPath) {
        Context app = ZKXUtils.getApp();
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(app, ZKXUtils.fileProviderAuthority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        app.startActivity(intent);
    }

    /** Package name and version name of an APK file; null when it cannot be read. */
    public static PackageInfo getApkInfo(String apkPath) {
        return ZKXUtils.getApp().getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }

    /** Restarts the app from its launcher screen in a new task; with killProcess the old process ends. */
    public static void relaunchApp(boolean killProcess) {
        Context app = ZKXUtils.getApp();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK removes the activities of the existing task, so
            // the launcher screen starts fresh.
            app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        if (killProcess) {
            // The current process is ended right after the launch is requested, so no code after
            // this call runs when killProcess is true.
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    public static boolean isAppForeground() {
        return ZKXUtils.isAppForeground();
    }
}
