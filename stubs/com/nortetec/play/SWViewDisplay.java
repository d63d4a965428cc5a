// Stand-in for the cloud-phone play SDK's software-decode display: an empty surface.
package com.nortetec.play;

import android.content.Context;
import android.view.SurfaceView;

public class SWViewDisplay extends SurfaceView {
    public SWViewDisplay(Context context) {
        super(context);
    }

    public interface ScreenRotationListener {
        void onScreenRotation(int mode);
    }
}
