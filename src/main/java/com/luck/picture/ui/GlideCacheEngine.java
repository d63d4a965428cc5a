/*
 * Maps a media url to the absolute path of its cached file through
 * ImageCacheUtils.getCacheFileTo4x, or an empty string when that lookup returns null;
 * createCacheEngine lazily makes the one shared instance.
 */
package com.luck.picture.ui;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class GlideCacheEngine implements CacheResourcesEngine {

    private static GlideCacheEngine instance;
    private static final int GLIDE_VERSION = 4;

    @Override
    public String onCachePath(Context context, String url) {
        File cacheFileTo4x = ImageCacheUtils.getCacheFileTo4x(context, url);
        return cacheFileTo4x != null ? cacheFileTo4x.getAbsolutePath() : "";
    }

    private GlideCacheEngine() {
    }

    public static GlideCacheEngine createCacheEngine() {
        // Double-checked: the outer test skips locking once the instance exists, the inner one
        // stops two racing threads from each creating one.
        if (null == instance) {
            synchronized (GlideCacheEngine.class) {
                if (null == instance) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }
}
