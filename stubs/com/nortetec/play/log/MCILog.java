// Stand-in for the cloud-phone play SDK's module logger.
package com.nortetec.play.log;

import android.util.Log;

public class MCILog {
    public static void d(int module, String msg) {
        Log.d("MCI-" + module, msg);
    }
}
