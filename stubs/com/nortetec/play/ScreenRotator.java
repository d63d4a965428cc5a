// Stand-in for the cloud-phone play SDK's screen rotation: 1 is portrait, any other mode landscape.
package com.nortetec.play;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

class ScreenRotator {
    static void rotate(Context context, int mode) {
        if (context instanceof Activity) ((Activity) context).setRequestedOrientation(mode == 1
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
