/*
 * Implements the soft-decode player, with decoding in native code and Java handling setup, events
 * and audio output. Callers set a data source and a display before start, since both are ignored
 * once started and start fails without them; stop and release undo this. Native code reports
 * events through postEventFromNative, which queues them on a PlayerHandler bound to the creating
 * thread's looper, and the handler ignores them unless started. The audio renderer is built lazily
 * when the data source reports an audio stream change.
 */
package com.nortetec.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * SWPlay播放器impl实现类
 */
public class SWPlayerSoftImpl extends SWPlayer implements SWViewDisplay.ScreenRotationListener {

    private long mNativeContext = 0;                 // accessed by native methods
    private PlayerHandler mEventHandler = null;
    private AudioRenderer mAudioRenderer = null;
    private static final String TAG = "SWPlayerSoftImpl-j";

    /**
     * postEventFromNative passes the native code through as msg.what, so handleMessage matches
     * these numbers against the codes the native side posts.
     */
    private static final int PLAYER_AUDIOSTREAM_CHANGED = 10;
    private static final int SWPLAYER_ON_FIRSTFRAME = 200;
    private static final int SWPLAYER_ON_VIDEOSIZE_CHANGED = 201;

    private static class PlayerHandler extends Handler {
        private SWPlayerSoftImpl player = null;

        public PlayerHandler(SWPlayerSoftImpl p, Looper looper) {
            super(looper);
            player = p;
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops every message while stopped, so late events cannot touch the display or reach
            // the listener.
            if(!player.started) {
                return;
            }
            switch (msg.what) {
                // arg1 and arg2 carry width and height; the display's stored size is updated
                // before the listener hears of it.
                case SWPLAYER_ON_FIRSTFRAME:
                    if(player.mSurfaceView != null) {
                        player.mSurfaceView.isVideoSizeChanged(msg.arg1, msg.arg2);
                    }
                    if (player.mOnVideoSizeChangedListener != null) {
                        player.mOnVideoSizeChangedListener.onRenderedFirstFrame(player, msg.arg1, msg.arg2);
                    }
                    break;
                case SWPLAYER_ON_VIDEOSIZE_CHANGED:
                    if(player.mSurfaceView != null) {
                        player.mSurfaceView.isVideoSizeChanged(msg.arg1, msg.arg2);
                    }
                    if (player.mOnVideoSizeChangedListener != null) {
                        player.mOnVideoSizeChangedListener.onVideoSizeChanged(player, msg.arg1, msg.arg2);
                    }
                    break;
                case PLAYER_AUDIOSTREAM_CHANGED:
                    SWLog.i(TAG, "id:" + player.mId + ", PLAYER_AUDIOSTREAM_CHANGED");
                    // Built once; further stream-change messages reuse it until stop releases it.
                    if(player.mAudioRenderer == null) {
                        player.mAudioRenderer = new AudioRenderer();
                        player.mAudioRenderer.setId(player.mId);
                        player.mAudioRenderer.setDataSource(player.mDataSource);
                    }
                    break;
              default:
                  super.handleMessage(msg);
            }
        }
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    private static void postEventFromNative(Object player_ref, int what, int arg1, int arg2, Object obj)
    {
        SWPlayerSoftImpl player = (SWPlayerSoftImpl) player_ref;
        if (player == null) {
            return;
        }
        if (player.mEventHandler != null) {
            Message m = player.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            player.mEventHandler.sendMessage(m);
        }
    }

    public SWPlayerSoftImpl(Context ctx) {
        Looper looper;
        // Callbacks run on the creating thread if it has a looper, otherwise on the main thread.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new PlayerHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new PlayerHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        mActivity = ctx;
        // native_setup runs before native_getId, which supplies the id used for the data source,
        // the display attach and logs.
        native_setup();
        mId = native_getId();
        SWLog.i(TAG, "id:" + mId + ", new SWPlayerSoftImpl");
    }

    private native void native_setDatasource(long ds);
    private native void native_setDisplay(long sur);
    private native int native_start();
    private native void native_pause();
    private native void native_resume();
    private native void native_stop();
    private native void native_release();
    private native void native_setup();
    private native int native_getId();

    @Override
    public void setDataSource(DataSource ds) {
        synchronized (lock) {
            // Ignored once started. ds must not be null, since its methods are called at once; it
            // gets the id and listener before its native reference is passed on.
            if (!started) {
                this.mDataSource = ds;
                mDataSource.setId(mId);
                mDataSource.setOnAudioStreamChangedListener(mOnAVStreamChangedListener);
                native_setDatasource(mDataSource.getRef());
            }
        }
    }

    @Override
    public void setDisplay(SWVideoDisplay sv) {
        synchronized (lock) {
            if(!started) {
                // The display must accept the attach for this id; only then does native code get
                // its reference and init build the renderer.
                if(sv != null && sv.attach(SWPlayer.DECODE_TYPE_SOFT, mId)) {
                    mSurfaceView = sv;
                    native_setDisplay(sv.getRef());
                    mSurfaceView.init(DECODE_TYPE_SOFT, mId);
                } else {
                    SWLog.e(TAG, "id:" + mId + ", Display is null, attach fail");
                }
            }
        }
    }

    @Override
    public SWVideoDisplay detachDisplay() {
        SWVideoDisplay display = mSurfaceView;
        if(display != null) {
            display.resetVideoSize(0, 0);
            display.detach(mId);
            mSurfaceView = null;
        }
        SWLog.i(TAG, "id:" + mId + ", detachDisplay.");
        return display;
    }

    @Override
    public int start() {
        synchronized (lock) {
            // Returns 0 at once if already started, and -1 without touching native code if the
            // data source or display is missing.
            if(started == true) {
                return 0;
            }
            if(mDataSource != null && mSurfaceView != null) {
                SWLog.i(TAG, "id:" + mId + ", start");
                int ret = native_start();

                if (mDataSource instanceof SWDataSource) {
                    ((SWDataSource) mDataSource).resetTime(true);
                }

                mSurfaceView.setKeyEventHandler(mDataSource.getKeyEventHandler());
                mSurfaceView.setOnScreenRotationChangedListener(this);

                // Set whatever native_start returned, so a nonzero result still blocks
                // setDataSource and setDisplay until stop.
                started = true;
                return ret;
            }

            return -1;
        }
    }

    @Override
    public void onScreenRotation(int mode) {
        // The rotation goes to the context through ScreenRotator; the listener hears of it only
        // when there is no context.
        if (mActivity != null) {
            ScreenRotator.rotate(mActivity, mode);
        } else {
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onScreenRotation(this, mode);
            }
        }
    }

    @Override
    public void pause() {
        if(mAudioRenderer != null) {
            mAudioRenderer.pause();
        }
        if(mSurfaceView != null) {
            mSurfaceView.pauseOrResume(false);
        }
    }

    @Override
    public void resume() {
        if(mAudioRenderer != null) {
            mAudioRenderer.resume();
        }
        if(mSurfaceView != null) {
            mSurfaceView.pauseOrResume(true);
        }
    }

    @Override
    public void audioPauseResume(boolean audioResume) {
        super.audioPauseResume(audioResume);
        if (mAudioRenderer != null) {
            if (audioResume)
                mAudioRenderer.resume();
            else
                mAudioRenderer.pause();
        }
    }

    @Override
    public void stop() {
        // Does nothing unless started. Pending messages are removed before started is cleared, so
        // stale first-frame or size events are not handled after a later start.
        synchronized (lock) {
            if (!started) {
                return;
            }
            if (mSurfaceView != null) {
                mSurfaceView.setKeyEventHandler(null);
            }

            native_stop();

            if (mAudioRenderer != null) {
                mAudioRenderer.release();
                mAudioRenderer = null;
            }

            if (mEventHandler != null) {
                mEventHandler.removeCallbacksAndMessages(null);
            }
            started = false;
        }
        SWLog.i(TAG, "id:" + mId + ", stop.");
    }

    @Override
    public void release() {
        // A started player is stopped first. The native side is released before the data source
        // and the display.
        stop();
        native_release();
        if (mDataSource != null) {
            mDataSource.release();
            mDataSource = null;
        }
        // The display is released here too; call detachDisplay first to keep it.
        if (mSurfaceView != null) {
            mSurfaceView.release();
            mSurfaceView = null;
        }
        SWLog.i(TAG, "id:" + mId + ", release.");
    }

    private AudioStreamListener mOnAVStreamChangedListener = new AudioStreamListener();
    private class AudioStreamListener implements DataSource.AudioStreamChangedListener {

        @Override
        public void onAudioStreamChanged(DataSource dataSource) {
            // Posted with a 5 ms delay, so the renderer is created on the handler's looper thread
            // rather than the thread reporting the change.
            mEventHandler.sendEmptyMessageDelayed(PLAYER_AUDIOSTREAM_CHANGED, 5);
        }
    }
}
