/*
 * Defines what a player needs from a display: claiming it by player id with attach and detach,
 * init and release, a native reference or Surface for output, and video size and input-handler
 * hooks.
 */
package com.nortetec.play;

import android.view.Surface;

public interface SWVideoDisplay {
    void init(int decType, int playerId);
    void release();
    void pauseOrResume(boolean on);
    void setKeyEventHandler(KeyEventHandler keyEventHandler);
    void setOrientation(int orientation);
    void resetVideoSize(int width, int height);
    boolean isVideoSizeChanged(int width, int height);

    boolean attach(int decType, int playerId);
    boolean detach(int playerId);

    void setOnScreenRotationChangedListener(SWViewDisplay.ScreenRotationListener swOnScreenRotationListener);
    long getRef();
    Surface getSurface();
}
