/*
 * Wraps PopupWindow with chainable setters that each return this, so a popup is configured and
 * shown in one expression. setLayout_ inflates the content and stores it, and the lookups for the
 * cancel button, content text and confirm view read that stored view. show_ toggles the popup and
 * dims the host activity by lowering its window alpha. The dismiss listeners set the alpha back to
 * 1. Each dismiss-listener setter replaces the previous listener, so only the last one called is
 * active.
 */
package com.zk.gamebox.home.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zk.gamebox.home.R;

public class MyPopupUtil extends PopupWindow {

    /**
     * DarkensTheBackground casts this to Activity unconditionally, so the dimming paths need an
     * Activity context.
     */
    private Context mContext;

    /**
     * Only setLayout_ assigns this field; setContentView_ sets the window's view but leaves the
     * field, so the lookup helpers need setLayout_ first.
     */
    private View mContentView;
    protected View positiveView;
    protected View negativeView;

    public MyPopupUtil(Context context) {
        mContext = context;
    }

    public MyPopupUtil setHeightWrap_() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public MyPopupUtil setHeightMatch_() {
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        return this;
    }

    public MyPopupUtil setWidthWrap_() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public MyPopupUtil setWidthMatch_() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        return this;
    }

    public MyPopupUtil setWidth_(int width) {
        setWidth(width);
        return this;
    }

    public MyPopupUtil setHeight_(int height) {
        setHeight(height);
        return this;
    }

    public MyPopupUtil setLayout_(int layoutID) {
        // Inflating with a null parent ignores the layout root's own layout_width and
        // layout_height; size the popup with the width and height setters.
        mContentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutID, null);
        setContentView_(mContentView);
        return this;
    }

    public MyPopupUtil setOutsideTouchable_(boolean is) {
        setOutsideTouchable(is);
        return this;
    }

    /**
     * The no-argument form turns on touch, focus and outside touch together.
     */
    public MyPopupUtil setOutsideTouchable_() {
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        return this;
    }

    public MyPopupUtil setTouchable_(boolean is) {
        setTouchable(is);
        return this;
    }

    public MyPopupUtil setFocusable_(boolean is) {
        setFocusable(is);
        return this;
    }

    public MyPopupUtil setBackgroundDrawable_(Drawable drawable) {
        setBackgroundDrawable(drawable);
        return this;
    }

    public MyPopupUtil setBackgroundDrawable_() {
        // A BitmapDrawable with a null bitmap gives the window a background that draws nothing.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), (Bitmap) null);
        setBackgroundDrawable(bitmapDrawable);
        return this;
    }

    public MyPopupUtil setAnimationStyle_(int animationStyle) {
        setAnimationStyle(animationStyle);
        return this;
    }

    /**
     * The value becomes the activity window's alpha: 1 is normal, and 0.5f makes the whole
     * activity half transparent.
     */
    public MyPopupUtil setDarkensBackground_(float BgTransparency) {
        DarkensTheBackground(mContext, BgTransparency);
        return this;
    }

    public MyPopupUtil setNegativeListenerDismiss_() {
        // Throws if setLayout_ has not run; a layout without btn_dialog_cancel is skipped
        // silently.
        View view = getContentView_().findViewById(R.id.btn_dialog_cancel);
        if (view != null) {
            view.setOnClickListener(v -> dismiss());
        }
        return this;
    }

    public View getContentView_() {
        return mContentView;
    }

    public MyPopupUtil setContentView_(View mContentView) {
        setContentView(mContentView);
        return this;
    }

    public MyPopupUtil setContent_(String content) {
        TextView view = getContentView_().findViewById(R.id.tv_dialog_content);
        if (view != null) {
            view.setText(content);
        }
        return this;
    }

    public MyPopupUtil setOnDismissListener_(OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    /**
     * Created by setAutoDismiss_, then cancelled and cleared by that method's dismiss listener.
     */
    private CountDownTimer countDownTimer;

    public MyPopupUtil setOnDismissListener_() {
        // Replaces any dismiss listener set earlier, including the timer-cancelling one from
        // setAutoDismiss_.
        OnDismissListener listener = new OnDismissListener() {
            @Override
            public void onDismiss() {
                setDarkensBackground_(1f);
            }
        };
        setOnDismissListener(listener);
        return this;
    }

    public MyPopupUtil setAutoDismiss_(long autoTime) {
        setAutoDismiss_(autoTime, true);
        return this;
    }

    public MyPopupUtil setAutoDismiss_(long autoTime, final boolean isLightDismiss) {
        // Ticks every 500 ms do nothing; only onFinish acts, so autoTime 3000 dismisses after
        // about 3 s.
        countDownTimer = new CountDownTimer(autoTime, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
        // A manual or touch dismiss cancels the timer, so onFinish does not dismiss again. With
        // isLightDismiss false, the window alpha stays at the value show_ set.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isLightDismiss)
                    setDarkensBackground_(1f);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
        return this;
    }

    public MyPopupUtil show_(int gravity, float value) {
        // Toggles: a call while showing dismisses instead. The popup is placed on the first child
        // of the activity's content view at offset 0,0, so gravity positions it within the whole
        // window. Dimming happens before showing, and a non-Activity context never reaches the
        // show call.
        if (!isShowing()) {
            //设置灰色背景
            setDarkensBackground_(value);
            if (mContext instanceof Activity) {
                ViewGroup parent = ((Activity) mContext).findViewById(android.R.id.content);
                View view = parent.getChildAt(0);
                showAtLocation(view, gravity, 0, 0);
            }
        } else {
            dismiss();
        }
        return this;
    }

    public MyPopupUtil show_(int gravity, float value, View anchorView) {
        // Same toggle, but the popup drops below anchorView with gravity aligning it horizontally,
        // and dimming happens after showing.
        if (!isShowing()) {
            showAsDropDown(anchorView, 0, 0, gravity);
            //设置灰色背景
            setDarkensBackground_(value);
        } else {
            dismiss();
        }
        return this;
    }

    public static void DarkensTheBackground(Context mContext, float BgTransparency) {
        final Activity activity = ((Activity) mContext);
        // The flag is added on every call, including the restoring call with 1; the alpha written
        // next is what changes the look.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = BgTransparency;
        activity.getWindow().setAttributes(lp);
    }

    public MyPopupUtil setConfirmViewClickListner(View.OnClickListener clickListner) {
        // Same lookup rule as the cancel button: it needs setLayout_ first and skips silently when
        // confirmView is absent.
        TextView view = getContentView_().findViewById(R.id.confirmView);
        if (view != null) {
            view.setOnClickListener(clickListner);
        }
        return this;
    }

}
