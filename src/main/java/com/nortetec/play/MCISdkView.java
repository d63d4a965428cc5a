/*
 * A FrameLayout that stacks two full-size, centered children, an SWDisplay for hardware decoding
 * and an SWViewDisplay for software decoding, and shows one at a time. setUsingSoftDecode records
 * the mode for getSwDisplay and posts a message to a main-looper handler that swaps the children's
 * visibility, so it can be called from any thread. The screen size is read from the children after
 * layout, and the video size and orientation come from setVideoSize and setVideoOrientation. Each
 * of these three paths calls setViewPortrait, which resizes the visible child only once every
 * value is known and force-portrait is on. Detaching removes both children and clears the
 * references, after which the handler and setViewPortrait skip their work.
 */
package com.nortetec.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nortetec.play.log.MCILog;

public class MCISdkView extends FrameLayout {
    private SWDisplay mSwDisplay;
    private SWViewDisplay mSwViewDisplay;

    /**
     * Read by getSwDisplay; the visible child is switched later through the handler, so the two
     * can differ for a moment.
     */
    private boolean mUsingSoftDecode;
    private final static int HARD_DECODE_SET = 0;
    private final static int SOFT_DECODE_SET = 1;
    /**
     * -1 marks a value not known yet; setViewPortrait does nothing while any of these sizes is
     * below 1 or the orientation is -1.
     */
    private int mVideoWidth = -1;
    private int mVideoHeight = -1;
    private int mVideoOrientation = -1;
    private int mScreenWidth = -1;
    private int mScreenHeight = -1;
    private SdkHandler mSdkHandler;
    /**
     * Posted to both children in initView so it runs after layout, when measured sizes are valid.
     */
    private Runnable mScreenSizeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mScreenWidth = mSwDisplay.getMeasuredWidth();
                mScreenHeight = mSwDisplay.getMeasuredHeight();
                // If SWDisplay reports a zero size, the soft-decode child's measurement is used
                // instead.
                if(mScreenWidth < 1 || mScreenHeight < 1) {
                    mScreenWidth = mSwViewDisplay.getMeasuredWidth();
                    mScreenHeight = mSwViewDisplay.getMeasuredHeight();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setViewPortrait();
        }
    };

    public MCISdkView(Context context) {
        super(context);
        initView(context);
    }

    public MCISdkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MCISdkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MCISdkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mSwDisplay = new SWDisplay(context.getApplicationContext());
        mSwViewDisplay = new SWViewDisplay(context.getApplicationContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mSwDisplay.setLayoutParams(layoutParams);
        mSwViewDisplay.setLayoutParams(layoutParams);
        addView(mSwDisplay);
        addView(mSwViewDisplay);
        // The soft-decode child starts hidden, so hardware display is shown until
        // setUsingSoftDecode(true).
        mSwViewDisplay.setVisibility(GONE);
        mSwViewDisplay.post(mScreenSizeRunnable);
        mSwDisplay.post(mScreenSizeRunnable);
        // Bound to the main looper so visibility changes happen on the UI thread whichever thread
        // sets the decode mode.
        mSdkHandler = new SdkHandler(Looper.getMainLooper());
    }

    private void setViewPortrait() {
        if(Util.getForcePortrait() && mSwDisplay != null && mSwViewDisplay != null && mVideoWidth > 0 && mVideoHeight > 0 && mVideoOrientation > -1 && mScreenWidth > 0 && mScreenHeight > 0) {
            MCILog.d(10,"videoWidth = " + mVideoWidth + ", videoHeight = " + mVideoHeight + ", videoOrientation = "
                    + mVideoOrientation + ", mScreenWidth = " + mScreenWidth + ", mScreenHeight = " + mScreenHeight);
            // Resizes whichever child is visible, falling back to SWDisplay.
            View mainView = mSwDisplay;
            if (mSwViewDisplay.getVisibility() == View.VISIBLE) {
                mainView = mSwViewDisplay;
            }
            // Example: a 1920x1080 video with orientation 0 on a 1080x1920 portrait screen gives
            // rate 1.777…, dstWidth 1080 and dstHeight (int)(1080*1.777…) = 1920.
            float rate = mVideoWidth / (mVideoHeight * 1.0f);
            int dstWidth = mScreenWidth;
            int dstHeight = mScreenHeight;
            if (mScreenWidth < mScreenHeight) { //screen portrait
                if (mVideoOrientation == 0 && Util.getForcePortrait()) { //video landscape && need portrait
                    dstWidth = mScreenWidth;
                    dstHeight = (int) (dstWidth * rate);
                } else if (mVideoOrientation == 1) {//video portrait
                    dstHeight = mScreenHeight;
                    dstWidth = mScreenWidth;
                } else {
                    // Reached for orientations other than 0 and 1 on a portrait screen.
                    dstHeight = mScreenWidth;
                    dstWidth = mScreenHeight;
                }
            } else { //screen landscape
                if (mVideoOrientation == 0 && Util.getForcePortrait()) { //video landscape && need portrait
                    dstWidth = mScreenHeight;
                    dstHeight = (int) (dstWidth * rate);
                } else {
                    // Any orientation other than 0 on a landscape screen puts the screen height in
                    // dstWidth and the screen width in dstHeight.
                    dstHeight = mScreenWidth;
                    dstWidth = mScreenHeight;
                }
            }
            MCILog.d(10,"dstWidth = " + dstHeight + "; dstHeight = " + dstWidth);
            ViewGroup.LayoutParams surfaceParams = mainView.getLayoutParams();
            // The layout width takes dstHeight and the height takes dstWidth; in the example above
            // that gives width 1920 and height 1080.
            surfaceParams.width = dstHeight;
            surfaceParams.height = dstWidth;
            mainView.setLayoutParams(surfaceParams);
        }
    }

    /**
     * Returns the child for the last requested mode; null after detach or removeAll.
     */
    public View getSwDisplay() {
        if(mUsingSoftDecode) {
            return mSwViewDisplay;
        } else {
            return mSwDisplay;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllViews();
        mSwDisplay = null;
        mSwViewDisplay = null;
    }

    public void removeAll() {
        // Runs the same cleanup as onDetachedFromWindow on demand, including the superclass detach
        // callback.
        super.onDetachedFromWindow();
        removeAllViews();
        mSwDisplay = null;
        mSwViewDisplay = null;
    }

    public void setUsingSoftDecode(boolean usingSoftDecode) {
        mUsingSoftDecode = usingSoftDecode;
        if(mSdkHandler != null) {
            // A message rather than a direct call, so the visibility swap always runs on the main
            // thread.
            mSdkHandler.sendEmptyMessage(usingSoftDecode ? SOFT_DECODE_SET : HARD_DECODE_SET);
        }
    }

    public void setVideoOrientation(int videoOrientation) {
        mVideoOrientation = videoOrientation;
        setViewPortrait();
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight= height;
        setViewPortrait();
    }

    private class SdkHandler extends Handler {
        public SdkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HARD_DECODE_SET: {
                    // Each branch hides the outgoing child first and stops if either reference was
                    // cleared by detach.
                    if(mSwViewDisplay == null) break;
                    mSwViewDisplay.setVisibility(View.GONE);
                    if(mSwDisplay == null) break;
                    mSwDisplay.setVisibility(View.VISIBLE);
                    break;
                }
                case SOFT_DECODE_SET: {
                    if(mSwDisplay == null) break;
                    mSwDisplay.setVisibility(View.GONE);
                    if(mSwViewDisplay == null) break;
                    mSwViewDisplay.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }
}
