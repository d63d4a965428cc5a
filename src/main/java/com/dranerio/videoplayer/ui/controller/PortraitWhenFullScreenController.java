/*
 * Adds two things to the standard video controller: one call that installs its usual components,
 * and a full screen that does not turn to landscape. addDefaultControlComponent must run before
 * vodControlView is read, because the field stays null until then. Every state change then passes
 * through onPlayerStateChanged. On full screen it forces portrait and calls the listener; on the
 * normal state it calls the listener again.
 */
package com.dranerio.videoplayer.ui.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;

import com.dranerio.videoplayer.ui.view.ZKCircleVodControlView;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Standard controller whose full screen keeps the portrait orientation; tells a listener when full
 * screen is entered or left.
 */
public class PortraitWhenFullScreenController extends StandardVideoController {

    /**
     * Public so callers can reach the bar created by addDefaultControlComponent, for example to
     * attach its countdown listener.
     */
    public ZKCircleVodControlView vodControlView;
    private OnPlayStateChangedListener mOnPlayStateChangedListener;

    public interface OnPlayStateChangedListener {
        void onExitFullscreen();

        void onEnterFullscreen();
    }

    public PortraitWhenFullScreenController(@NonNull Context context) {
        super(context);
    }

    public void addDefaultControlComponent() {
        vodControlView = new ZKCircleVodControlView(getContext());
        addControlComponent(new CompleteView(getContext()), new ErrorView(getContext()), vodControlView,
                new GestureView(getContext()));
    }

    public void setOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
        mOnPlayStateChangedListener = listener;
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            // The base class handles full screen first in super. This line then sets the
            // orientation back to portrait, and only when the controller has an activity.
            if (mActivity != null) mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mOnPlayStateChangedListener != null) mOnPlayStateChangedListener.onEnterFullscreen();
        } else if (playerState == VideoView.PLAYER_NORMAL && mOnPlayStateChangedListener != null) {
            mOnPlayStateChangedListener.onExitFullscreen();
        }
    }
}
