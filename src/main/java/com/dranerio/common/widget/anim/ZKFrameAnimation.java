package com.dranerio.common.widget.anim;

import android.widget.ImageView;

/**
 * Frame-by-frame animation on an ImageView: shows each drawable of frameRes for duration ms, in
 * order, once or in a loop. Frames advance through the view's queue, so they pause while the view
 * is detached.
 */
public class ZKFrameAnimation {
    private final ImageView imageView;
    private final int[] frameRes;
    private final int duration;
    private final boolean isRepeat;
    private int index;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            imageView.setImageResource(frameRes[index]);
            index++;
            if (index == frameRes.length) {
                if (!isRepeat) {
                    running = false;
                    return;
                }
                index = 0;
            }
            imageView.postDelayed(this, duration);
        }
    };

    public ZKFrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean isRepeat, boolean autoStart) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.duration = duration;
        this.isRepeat = isRepeat;
        if (autoStart) start();
    }

    public void start() {
        if (running || frameRes.length == 0) return;
        running = true;
        index = 0;
        imageView.post(nextFrame);
    }
}
