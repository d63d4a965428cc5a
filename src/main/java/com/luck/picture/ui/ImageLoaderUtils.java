/*
 * Decides whether an image load should go ahead for a context, refusing only when the context is
 * an Activity, or a ContextWrapper whose direct base is one, that is finishing or destroyed.
 */
package com.luck.picture.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {
    /**
     * 检测图片是否需要被加载
     */
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            // Only one layer of wrapping is looked through; a deeper wrapper falls through to
            // true.
            if (wrapper.getBaseContext() instanceof android.app.Activity) {
                android.app.Activity activity = (android.app.Activity) wrapper.getBaseContext();
                return !isDestroy(activity);
            }
        }
        // Application and other non-Activity contexts always pass.
        return true;
    }

    /**
     * 判断Activity是否Destroy
     */
    private static boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        } else {
            return activity.isFinishing() || activity.isDestroyed();
        }
    }
}
