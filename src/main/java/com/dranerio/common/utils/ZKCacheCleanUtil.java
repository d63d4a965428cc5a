/*
 * Adds up the sizes of the internal and external cache folders into one display string, and
 * empties both folders child by child through ZKFileUtils.
 */
package com.dranerio.common.utils;

import android.content.Context;

import java.io.File;

/** The app's cache folders (internal and external). */
public class ZKCacheCleanUtil {

    public static String getTotalCacheSize(Context context) {
        long size = ZKFileUtils.getFileSize(context.getCacheDir());
        // Null when external storage is unavailable, so that folder counts only when it exists.
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += ZKFileUtils.getFileSize(external);
        }
        return ZKByteToolsUtil.byteToString(size);
    }

    /** Empties the cache folders; true when everything in them was deleted. */
    public static boolean isClearAllCache(Context context) {
        boolean cleared = clear(context.getCacheDir());
        File external = context.getExternalCacheDir();
        // The external folder is still cleared even when the internal clear failed; the folders
        // themselves are kept.
        return (external == null || clear(external)) && cleared;
    }

    private static boolean clear(File dir) {
        boolean ok = true;
        File[] children = dir.listFiles();
        // listFiles returns null when dir is not a readable directory, and that case counts as
        // success.
        if (children != null) {
            for (File child : children) {
                ok &= ZKFileUtils.deleteAll(child);
            }
        }
        return ok;
    }
}
