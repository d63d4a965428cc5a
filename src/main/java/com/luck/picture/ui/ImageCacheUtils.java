package com.luck.picture.ui;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageCacheUtils {
    /**
     * The file Glide 4 keeps for the url (downloaded first if not cached); null when it cannot be
     * had. Blocks, so call it off the main thread.
     */
    public static File getCacheFileTo4x(Context context, String url) {
        try {
            return Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
