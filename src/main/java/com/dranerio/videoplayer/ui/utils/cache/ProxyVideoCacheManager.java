package com.dranerio.videoplayer.ui.utils.cache;

import android.content.Context;

/**
 * Hands out the url a player should open. No video-cache library is served, so the url is played
 * as given, without a local caching proxy.
 */
public class ProxyVideoCacheManager {
    private static final ProxyVideoCacheManager sProxy = new ProxyVideoCacheManager();

    public static ProxyVideoCacheManager getProxy(Context context) {
        return sProxy;
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
