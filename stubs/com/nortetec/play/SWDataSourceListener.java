// Stand-in for the cloud-phone play SDK's stream listener.
package com.nortetec.play;

public class SWDataSourceListener {
    public void onRenderedFirstFrame(SWPlayer player, int width, int height) {
    }

    public void onDisconnected(int errCode) {
    }

    public void onPlayInfo(String playInfo) {
    }
}
