/*
 * A thin alias that passes dp-to-px conversion to ZKScreenUtils.dp2px with the same context and
 * rounding.
 */
package com.dranerio.common.utils;

import android.content.Context;

public class ZKUtils {
    public static int dip2px(Context context, float dp) {
        return ZKScreenUtils.dp2px(context, dp);
    }
}
