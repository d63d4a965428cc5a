/*
 * Passes the package name straight to ZKXAppUtils.isAppExist and returns its answer.
 */
package com.dranerio.common.utils;

public class ZKAppUtils {
    public static boolean isAppExist(String packageName) {
        return ZKXAppUtils.isAppExist(packageName);
    }
}
