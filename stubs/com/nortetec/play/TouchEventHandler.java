// Stand-in for the cloud-phone play SDK's touch forwarding: no device to send input to, so no event is consumed.
package com.nortetec.play;

import android.graphics.Point;
import android.view.MotionEvent;

class TouchEventHandler {
    TouchEventHandler(SWDataSource dataSource, byte[] lock, KeyEventHandler handler, SWDisplay display) {
    }

    boolean handleTouchEvent(MotionEvent event, Point videoSize, boolean portrait) { return false; }

    boolean handleMouseEvent(MotionEvent event, Point videoSize, boolean portrait) { return false; }

    void release() {}
}
