/*
 * Wraps PopupWindow in a fluent builder where each setter calls the framework setter and returns
 * this, so calls can be chained. A typical chain inflates a layout with setLayout_, sizes it, then
 * calls show_. setContent_ and setNegativeListenerDismiss_ look up views in that inflated layout,
 * so they need setLayout_ first. Showing dims the host Activity window through
 * DarkensTheBackground, and the listeners installed by setOnDismissListener_() or setAutoDismiss_
 * restore its alpha to 1.0. PopupWindow keeps only one dismiss listener, so the last of these
 * calls wins.
 */
package com.dranerio.common.utils;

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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dranerio.common.R;

public class MyPopupUtil extends PopupWindow {

    protected View negativeView;
    protected View positiveView;
    /**
     * Holds only the view inflated by setLayout_; setContentView_ does not update it.
     */
    private View mContentView; // contentview
    private Context mContext;
    /**
     * Created by setAutoDismiss_, then cancelled and cleared by its dismiss listener.
     */
    private CountDownTimer countDownTimer;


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

    public MyPopupUtil setWidth_(int aWidth) {
        setWidth(aWidth);
        return this;
    }

    public MyPopupUtil setHeight_(int aWidth) {
        setHeight(aWidth);
        return this;
    }

    /**
     * Inflating with a null root drops the layout root's LayoutParams, so the popup's own width
     * and height setters decide its size.
     */
    public MyPopupUtil setLayout_(int aResID) {
        mContentView = ((LayoutInflater)mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE))
                .inflate(aResID, null);
        setContentView_(mContentView);
        return this;
    }

    public MyPopupUtil setOutsideTouchable_(boolean touchable) {
        setOutsideTouchable(touchable);
        return this;
    }
    /**
     * Enables touch, focus and outside touch together so that outside touches and the back key can
     * dismiss the popup; older API levels also need a non-null background for this.
     */
    public MyPopupUtil setOutsideTouchable_() {
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        return this;
    }

      /**
     * change popuwindow to be touchable or not, if false, popupwindow can't trigger any touch event
     *
     * @param touchable true if the window should consume touch events, false
     * otherwise.
     */
    public MyPopupUtil setTouchable_(boolean touchable) {
        setTouchable(touchable);
        return this;
    }


    /**
     * change popupwindow to be focusable or not, if false, popupwindow
     * can't gain current focus
     *
     * @param focusable true if the window should be focusable, false
     * otherwise.
     */
    public MyPopupUtil setFocusable_(boolean focusable) {
        setFocusable(focusable);
        return this;
    }


    /**
     * 这个是为了点击 “返回Back”
     * 也可以点击 popupwindow以外的区域 也实现“返回Back” 也响应了 OnDismissListener
     */
    public MyPopupUtil setBackgroundDrawable_(Drawable aBack) {
        setBackgroundDrawable(aBack);
        return this;
    }

    /**
     * A BitmapDrawable with no bitmap is non-null but draws nothing, giving a transparent
     * background that back and outside dismissal can rely on.
     */
    public MyPopupUtil setBackgroundDrawable_() {
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),(Bitmap)null));
        return this;
    }

    public MyPopupUtil setAnimationStyle_(int aStyle) {
        setAnimationStyle(aStyle);
        return this;
    }

    public MyPopupUtil setDarkensBackground_(float bgAlpha) {
        DarkensTheBackground(mContext,bgAlpha);
        return this;
    }


    /**
     * Binds btn_dialog_cancel, if the layout has one, to dismiss the popup and then report the
     * click to the analytics helper; getContentView_ must not be null here.
     */
    public MyPopupUtil setNegativeListenerDismiss_() {

        View negative = getContentView_().findViewById(R.id.btn_dialog_cancel);
        if(negative != null) {
            negative.setOnClickListener(v->{
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        return this;
    }
    /**
     * Returns null until setLayout_ has run.
     */
    public View getContentView_() {
        return mContentView;
    }

    public MyPopupUtil setContentView_(View aContentView) {
        setContentView(aContentView);
        return this;
    }
    /**
     * Sets the tv_dialog_content text when the layout has that view and does nothing otherwise.
     */
    public MyPopupUtil setContent_(String ctent) {
        TextView t = getContentView_().findViewById(R.id.tv_dialog_content);
        if(t != null) {
            t.setText(ctent);
        }
        return this;
    }

    public MyPopupUtil setOnDismissListener_(OnDismissListener aDismissListener) {
        setOnDismissListener(aDismissListener);
        return this;
    }

    /**
     * Restores full window alpha on dismiss, undoing setDarkensBackground_.
     */
    public MyPopupUtil setOnDismissListener_() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setDarkensBackground_(1.0f);
            }
        });
        return this;
    }
    public MyPopupUtil setAutoDismiss_(long atime) {
        setAutoDismiss_(atime,true);
        return this;
    }
    /**
     * The timer starts when this method is called, not when the popup is shown, so an atime of
     * 3000 dismisses it about three seconds after this call. The dismiss listener replaces any
     * earlier one and cancels the timer so that a manual dismiss leaves no pending one. With
     * isLightDismiss false the window stays dimmed after dismissal.
     */
    public MyPopupUtil setAutoDismiss_(long atime, boolean isLightDismiss) {
        countDownTimer = new CountDownTimer(atime,500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if(isLightDismiss) {
                    setDarkensBackground_(1.0f);
                }
                if(countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer= null;
                }
            }
        });
        return this;
    }



    /**
     * Toggles the popup: when hidden it dims the window and shows the popup at aGravity over the
     * first child of the Activity's content view, and when showing it dismisses it. Showing
     * requires mContext to be an Activity.
     */
    public MyPopupUtil show_(int aGravity,float bgAlpha) {
        if(!isShowing()) {
            // 把背景搞暗
            setDarkensBackground_( bgAlpha);
            // 显示在指定的控件的的位置
            if(mContext instanceof Activity)
                showAtLocation(
                        ((ViewGroup)(((Activity)mContext).findViewById(android.R.id.content))).getChildAt(0),
                        aGravity,/*x、y偏移量*/0,0);
        } else {
            //如果已经在显示了，触发了点击事件就隐藏
            dismiss();
        }
        return this;
    }

    /**
     * 显示在指定了控缸的某个位置
     * @param aGravity
     * @param bgAlpha
     * @param aView 要显示在那个控件上
     * @return
     */
    public MyPopupUtil show_(int aGravity,float bgAlpha,View aView) {
        if(!isShowing()) {
            // Unlike the other show_, this one shows the popup before dimming the background.
            showAsDropDown(aView,0,0,aGravity);
            // 把背景搞暗
            setDarkensBackground_( bgAlpha);
        } else {
            //如果已经在显示了，触发了点击事件就隐藏
            dismiss();
        }
        return this;
    }

    /**
     * context must be an Activity because of the cast. Setting the window's alpha fades the whole
     * Activity window: 0.5 makes it half transparent and 1.0 restores it.
     */
    public static void DarkensTheBackground(Context context,float bgAlpha) {
        Activity activity = (Activity)context;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 目前不设置任何监听，直接返回自身
     * @param aClickListener
     * @return
     */
    public MyPopupUtil setConfirmViewClickListner(View.OnClickListener aClickListener){
        return this;
    }


}
