// Stand-in for the cloud-phone play SDK's log upload: there is no log server, so entries go to the local log.
package com.nortetec.play.log;

import android.util.Log;

public class HandleUploadLog {
    private static final HandleUploadLog INSTANCE = new HandleUploadLog();

    public static HandleUploadLog getInstance() {
        return INSTANCE;
    }

    public void sendLogToServer(int type, String code, String msg, Object extra) {
        Log.w("HandleUploadLog", type + " " + code + " " + msg);
    }
}
