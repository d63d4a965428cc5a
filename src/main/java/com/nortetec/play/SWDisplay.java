/*
 * Shows decoded video in a GLSurfaceView that is its own renderer and draws only when asked. A
 * player first claims the view with attach, and init then builds a renderer by decode type; for
 * non-soft decoding it also exposes a Surface over a SurfaceTexture whose new frames call
 * requestRender. The GL thread stores the view size in onSurfaceChanged and, in onDrawFrame,
 * clears, draws and then notifies the data source. Touch and mouse events go to a
 * TouchEventHandler, made once a SWDataSource is set as key handler, along with the video size and
 * orientation.
 */
package com.nortetec.play;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SWDisplay extends GLSurfaceView implements GLSurfaceView.Renderer, SWVideoDisplay {
    private static final String TAG = "SWGLDisplay-j";

    private SWDataSource swDataSource;
    private VideoRenderer renderer;

    private TouchEventHandler mHandlerEvent;

    /**
     * Guards mPlayerId and the key handler setup, and is shared with the TouchEventHandler.
     */
    private byte[] lock = new byte[0];
    /**
     * Starts at 720 by 1280 and is replaced by resetVideoSize or isVideoSizeChanged; touch and
     * mouse handling read it.
     */
    private final Point videoSize = new Point(720, 1280);

    /**
     * 0 lets isPortrait follow the view's aspect, 1 forces portrait and any other value landscape.
     */
    private int mOrientation = 0;

    /**
     * 0 until the GL thread first calls onSurfaceChanged; init checks this to decide whether a new
     * renderer needs an explicit resize.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    private int mDecType = 0;
    private Context context;
    private HandlerThread handlerThread;

    private int mId = 0;
    /**
     * Id of the player holding the view, with 0 meaning free; mId is the id last passed to init
     * and is used in logs.
     */
    private int mPlayerId = 0;

    public SWDisplay(Context context) {
        this(context, null);
    }

    /**
     * The GLES version must be set before setRenderer and the render mode only after it, as
     * GLSurfaceView requires; with RENDERMODE_WHEN_DIRTY frames are drawn only after
     * requestRender.
     */
    public SWDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setFocusable(true);
        setKeepScreenOn(true);
        handlerThread = new HandlerThread("test");
        handlerThread.start();
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public long getRef() {
        return 0;
    }

    @Override
    public boolean attach(int decType, int playerId) {
        if (decType != SWPlayer.DECODE_TYPE_HARD) {
            SWLog.e(TAG, "id:" + playerId + ", attach, not support this decode type:" + decType);
            return false;
        }
        synchronized (lock) {
            if (mPlayerId == 0) {
                mPlayerId = playerId;
            }
            else {
                return false;
            }
        }
        return  true;
    }

    @Override
    public boolean detach(int playerId) {
        boolean detach = false;
        synchronized (lock) {
            if(mPlayerId == playerId) {
                mPlayerId = 0;
                detach = true;
            }
        }
        return detach;
    }

    @Override
    public void init(int decType, int playerId) {
        mDecType = decType;
        mId = playerId;
        if(renderer == null) {
            if(decType == SWPlayer.DECODE_TYPE_SOFT) {
                renderer = new SoftVideoRenderer(this, playerId);
            } else {
                SurfaceTextureRenderer tempR = new SurfaceTextureRenderer(this, playerId);
                renderer = tempR;
                SurfaceTexture st = tempR.getSurfaceTexture();
                st.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        requestRender();
                    }
                });
                surface = new Surface(st);
            }
            // onSurfaceChanged may already have run while renderer was null, so the known size is
            // handed to the new renderer on the GL thread through queueEvent.
            if(viewWidth != 0 && viewHeight != 0) {
                queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        renderer.resize(viewWidth, viewHeight);
                    }
                });
            }
            SWLog.i(TAG, "id:" + mId + ", init, vw:" + viewWidth + ", vh:" + viewHeight);
        }
    }

    public VideoRenderer getRenderer() {
        return renderer;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void release() {
        if(mHandlerEvent != null) {
            mHandlerEvent.release();
            mHandlerEvent = null;
        }

        if(surface != null) {
            surface.release();
            surface = null;
        }

        if(renderer != null) {
            renderer.release();
            renderer = null;
        }

        if(handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        SWLog.i(TAG, "id:" + mId + ", release");
    }

    @Override
    public void pauseOrResume(boolean on) {

    }

    @Override
    public void setKeyEventHandler(KeyEventHandler keyEventHandler) {
        synchronized (lock) {
            if (keyEventHandler instanceof SWDataSource) {
                this.swDataSource = (SWDataSource) keyEventHandler;
                mHandlerEvent = new TouchEventHandler(swDataSource, lock, keyEventHandler, this);
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * With mOrientation 0 and a 1080 by 1920 view this returns true; with 1 it is always true,
     * with 2 always false.
     */
    boolean isPortrait() {
        if(mOrientation == 0) {
            return (viewWidth < viewHeight);
        } else {
            return mOrientation == 1;
        }
    }

    int getDisplayWidth() {
        return viewWidth;
    }

    int getDisplayHeight() {
        return viewHeight;
    }

    @Override
    public void resetVideoSize(int width, int height) {
        videoSize.set(width, height);
    }

    @Override
    public void setOnScreenRotationChangedListener(SWViewDisplay.ScreenRotationListener swOnScreenRotationListener) {

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Copied to a local so a concurrent release setting the field to null cannot strike
        // between the check and draw().
        VideoRenderer r = renderer;
        if (r != null) {
            r.draw();
        }

        if (swDataSource != null) {
            swDataSource.collectVideoRenderer();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        SWLog.i(TAG, "id:" + mId + ", onSurfaceChanged, width:" + width + ", height:" + height);
        this.viewWidth = width;
        this.viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        if (renderer != null) {
            renderer.resize(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        SWLog.i(TAG, "id:" + mId + ", onSurfaceCreated");
        GLES20.glClearColor(0.5f, 0.5f, 0.5f, 1.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mHandlerEvent != null && mHandlerEvent.handleTouchEvent(event, videoSize, isPortrait());
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // When mouse input is enabled, a mouse event the handler consumes stops here; anything
        // else falls through to the touch path.
        if (Util.isUseMouse() && mHandlerEvent != null) {
            if (mHandlerEvent.handleMouseEvent(event, videoSize, isPortrait())) {
                return true;
            }
        }
        return onTouchEvent(event);
    }

    @Override
    public boolean isVideoSizeChanged(int width, int height) {
        boolean change = false;
        if (!videoSize.equals(width, height)) {
            change  = true;
            videoSize.set(width, height);
        }
        return change;
    }

    private Surface surface;
}
