/*
 * Extends the library's playback bar so that each progress update also reports the whole seconds
 * left to an optional listener.
 */
package com.dranerio.videoplayer.ui.view;

import android.content.Context;

import xyz.doikki.videocontroller.component.VodControlView;

/**
 * Playback control bar that also reports the seconds left to play.
 */
public class ZKCircleVodControlView extends VodControlView {

    private OnVideoTimeCountDownListener mCountDownListener;

    public interface OnVideoTimeCountDownListener {
        void onTimeCountDown(String second);
    }

    public ZKCircleVodControlView(Context context) {
        super(context);
    }

    public void setVideoTimeCountDownListener(OnVideoTimeCountDownListener listener) {
        mCountDownListener = listener;
    }

    @Override
    public void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        if (mCountDownListener != null && duration > 0) {
            // The remaining time is in milliseconds, clamped at zero and truncated. For example,
            // duration 60000 and position 58500 give 1500 ms, reported as "1". A zero duration
            // reports nothing.
            mCountDownListener.onTimeCountDown(String.valueOf(Math.max(0, duration - position) / 1000));
        }
    }
}
