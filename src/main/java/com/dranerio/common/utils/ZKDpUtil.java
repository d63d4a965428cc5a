package com.dranerio.common.utils;

import android.content.res.Resources;

/** dp to px on the system display metrics, rounded to the nearest pixel. */
public class ZKDpUtil {
    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
