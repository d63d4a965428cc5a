// Stand-in for PictureSelector's cache engine interface, which the served v2.7.3-rc10 no longer has.
package com.luck.picture.lib.engine;

import android.content.Context;

public interface CacheResourcesEngine {
    String onCachePath(Context context, String url);
}
