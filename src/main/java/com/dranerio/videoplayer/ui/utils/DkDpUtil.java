/*
 * Converts dp to pixels, rounded: 10 dp at density 1.5 gives 15.
 */
package com.dranerio.videoplayer.ui.utils;

import android.content.Context;

public class DkDpUtil {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
