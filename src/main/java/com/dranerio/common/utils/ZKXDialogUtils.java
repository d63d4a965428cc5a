/*
 * Builds and shows an Android Dialog from a layout resource. Chained setters store text, colors,
 * sizes, padding and callbacks in fields, and build() applies them. build() creates the Dialog
 * lazily through getDialog(), sizes and positions its window, shows it, then looks up optional
 * child views by id name, so a layout can leave any of them out. Cancel, confirm, big-confirm and
 * close clicks dismiss the dialog and notify the registered callbacks. setAutoDismiss starts a
 * CountDownTimer that dismissDialog() cancels. The Dialog is created only once, so the layout and
 * the dim setting must be set before anything first calls getDialog().
 */
package com.dranerio.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dranerio.common.R;
import com.dranerio.common.widget.roundview.RTextView;
import com.dranerio.core.log.ZKLog;

/**
 * Dialog的封装
 * 如果系统默认的控件不满足，在布局添加控件即可
 */
public class ZKXDialogUtils {

    /**
     * Default layout; build() looks up its children by the id names tvCancel, tvConfirm,
     * tvConfirmBig, tvTitle, tvContent, tvContent2, ivStatus, ivClose, llBottom and et.
     */
    private int                      layoutID            = R.layout.dialog_normal;
    private Context                  mContext;
    private Dialog                   mDialog;
    private CharSequence             textContentView     = "";
    private boolean                  textContentMedium   = true;
    private String                   hintEdiTextView     = "请输入...";
    private int                      colorCancelView     = R.color.textBlack12;
    private int                      colorConfirmView    = R.color.color_f95231;
    private int                      colorTextContentView    = R.color.textGray33;
    private int                      colorTextContentView2    = R.color.color_f95231;
    private int drawableIcon;
    /**
     * -100 is a marker for "no width chosen"; build() replaces it with 85% of the screen width,
     * e.g. 1080 px becomes 918 px.
     */
    protected int                    width                = -100;
    /**
     * While this stays WRAP_CONTENT, build() leaves the window's own height untouched.
     */
    protected int                    height               = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected boolean                cancelable           = true;
    protected boolean                cancelableOutside    = false;
    protected boolean                isShowCloseView      = false;
    protected float                  alpha                = 1.0f;
    private   int                    gravity              = Gravity.CENTER;
    private   int                    contentViewGravity   = Gravity.CENTER;
    private   boolean                cancelViewEnable     = true;
    private   boolean                confirmViewEnable    = true;
    private   int                    contentViewPaddingTop    = 0;
    /**
     * Padding values are in dp and are converted with ZKDpUtil.dp2px in build().
     */
    private   int                    contentViewPaddingBottom    = 11;
    private   int                    contentView2PaddingBottom    = 0;
    /**
     * When false, the confirm buttons leave the dialog open; IOnConfirmViewClick receives this
     * instance and can call dismissDialog() itself.
     */
    private boolean                  dismissDialogWhenConfirmViewClick = true;
    private boolean                  isBackgroundDimEnabled                = true;

    private   String                 textTitleView;
    private   String                 textContentView2;
    private   String                 textConfirmView;
    private   String                 textConfirmBigView;
    private   String                 textCancelView;
    public    DialogCallback         mDialogCallback;
    public    IOnConfirmViewClick   mIOnConfirmViewClick;
    public    ConfirmBigBtnCallback mConfirmBigBtnCallback;

    /**
     * Shared by setAutoDismiss and dismissDialog, which cancels and clears it so an old countdown
     * cannot dismiss later.
     */
    private CountDownTimer mCountDownTimer;


    public ZKXDialogUtils(Context mContext) {
        this.mContext = mContext;
    }

    public ZKXDialogUtils(Context mContext, int layoutID) {
        this.mContext = mContext;
        this.layoutID = layoutID;
    }

    public ZKXDialogUtils setGravity(int gravity){
        this.gravity = gravity;
        return this;
    }

    public ZKXDialogUtils setContentViewPaddingTop(int contentViewPaddingTop) {
        this.contentViewPaddingTop = contentViewPaddingTop;
        return this;
    }
    public ZKXDialogUtils setContentViewPaddingBottom(int contentViewPaddingBottom) {
        this.contentViewPaddingBottom = contentViewPaddingBottom;
        return this;
    }

    public ZKXDialogUtils setDrawableIcon(int drawableIcon) {
        this.drawableIcon = drawableIcon;
        return this;
    }

    public ZKXDialogUtils setContentView2PaddingBottom(int contentView2PaddingBottom) {
        this.contentView2PaddingBottom = contentView2PaddingBottom;
        return this;
    }

    public ZKXDialogUtils setContentView2(String contentView2) {
        this.textContentView2 = contentView2;
        return this;
    }

    public ZKXDialogUtils setTextContentMedium(boolean textContentMedium) {
        this.textContentMedium = textContentMedium;
        return this;
    }

    public ZKXDialogUtils setWidthPercent(float percent) {
        // The result is truncated pixels, e.g. 0.8 on a 1080 px screen gives 864; any explicit
        // width also overrides the -100 marker.
        width = (int) (ZKScreenUtils.getScreenWidth(mContext) * percent);
        return this;
    }

    /**
     * 高度根据percent设置
     */
    public ZKXDialogUtils setHeightPercent(float percent) {
        height = (int) (ZKScreenUtils.getScreenHeight(mContext) * percent);
        return this;
    }

    public ZKXDialogUtils setWidthWrapContent() {
        width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return this;
    }

    public ZKXDialogUtils setHeightWrapContent() {
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return this;
    }

    public ZKXDialogUtils setWidthMatchParent() {
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        return this;
    }

    public ZKXDialogUtils setHeightMatchParent() {
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        return this;
    }

    public ZKXDialogUtils setCancelView(String text) {
        this.textCancelView = text;
        return this;
    }

    /**
     * The enabled flag only reaches the view when the layout uses an RTextView; a plain TextView
     * gets only text and color.
     */
    public ZKXDialogUtils setCancelView(String text, boolean cancelViewEnable) {
        this.textCancelView = text;
        this.cancelViewEnable = cancelViewEnable;
        return this;
    }

    /**
     * The color is a resource id, resolved with Context.getColor in build().
     */
    public ZKXDialogUtils setCancelView(String text, int cancelViewColor) {
        this.textCancelView = text;
        this.colorCancelView = cancelViewColor;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public ZKXDialogUtils setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Picks between R.style.dialog and R.style.dialog2 inside getDialog(). It only has an effect
     * if called before the Dialog exists; getDialog, build, showDialog, getEditTextView and
     * setOnDismissListener all create it.
     */
    public ZKXDialogUtils setBackgroundDimEnabled(boolean isBackgroundDimEnabled) {
        this.isBackgroundDimEnabled = isBackgroundDimEnabled;
        return this;
    }

    public boolean isCancelableOutside() {
        return cancelableOutside;
    }

    public ZKXDialogUtils setCancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
        return this;
    }

    public ZKXDialogUtils setCancelViewColor(int color) {
        this.colorCancelView = color;
        return this;
    }

    public ZKXDialogUtils setConfirmViewColor(int color) {
        this.colorConfirmView = color;
        return this;
    }

    public ZKXDialogUtils setContentViewTextColor(int color) {
        this.colorTextContentView = color;
        return this;
    }

    public ZKXDialogUtils setContentView2TextColor(int color) {
        this.colorTextContentView2 = color;
        return this;
    }

    public ZKXDialogUtils setContentView(String text) {
        this.textContentView = text;
        return this;
    }

    /**
     * The CharSequence overload keeps styled text; build() converts it to a String only for the
     * emptiness check.
     */
    public ZKXDialogUtils setContentView(CharSequence text) {
        this.textContentView = text;
        return this;
    }

    /**
     * Both paddings are in dp; the horizontal padding is always set to 0 in build().
     */
    public ZKXDialogUtils setContentView(String text,int paddingTop,int paddingBottom) {
        this.textContentView = text;
        this.contentViewPaddingTop = paddingTop;
        this.contentViewPaddingBottom = paddingBottom;
        return this;
    }

    public ZKXDialogUtils setContentView(String text,int paddingTop) {
        this.textContentView = text;
        this.contentViewPaddingTop = paddingTop;
        return this;
    }

    public ZKXDialogUtils setContentView2(String text,int paddingBottom) {
        this.textContentView2 = text;
        this.contentView2PaddingBottom = paddingBottom;
        return this;
    }

    public ZKXDialogUtils setTitleView(String text) {
        this.textTitleView = text;
        return this;
    }

    /**
     * As with cancel, the enabled flag applies only to an RTextView.
     */
    public ZKXDialogUtils setConfirmView(String text, boolean confirmViewEnable) {
        this.textConfirmView = text;
        this.confirmViewEnable = confirmViewEnable;
        return this;
    }

    public ZKXDialogUtils setConfirmView(String text) {
        this.textConfirmView = text;
        return this;
    }

    public ZKXDialogUtils setTextConfirmBigView(String textConfirmBigView) {
        this.textConfirmBigView = textConfirmBigView;
        return this;
    }

    /**
     * Width in pixels; passing -100 brings back the 85% default at build time.
     */
    public ZKXDialogUtils setWidth(int width) {
        this.width = width;
        return this;
    }

    public ZKXDialogUtils setHeight(int height) {
        this.height = height;
        return this;
    }
    public ZKXDialogUtils setContentViewGravity(int contentViewGravity) {
        this.contentViewGravity = contentViewGravity;
        return this;
    }

    public ZKXDialogUtils setCancelViewEnable(boolean cancelViewEnable) {
        this.cancelViewEnable = cancelViewEnable;
        return this;
    }

    public ZKXDialogUtils setConfirmViewEnable(boolean confirmViewEnable) {
        this.confirmViewEnable = confirmViewEnable;
        return this;
    }

    public ZKXDialogUtils setEdiTextViewHint(String hintEdiTextView) {
        this.hintEdiTextView = hintEdiTextView;
        return this;
    }

    /**
     * The close icon shows only if the layout contains an ivClose view.
     */
    public ZKXDialogUtils setShowCloseView(boolean showCloseView) {
        isShowCloseView = showCloseView;
        return this;
    }

    public ZKXDialogUtils setDismissDialogWhenConfirmViewClick(boolean dismissDialogWhenConfirmViewClick) {
        this.dismissDialogWhenConfirmViewClick = dismissDialogWhenConfirmViewClick;
        return this;
    }
    public ZKXDialogUtils setDialogCallback(DialogCallback dialogCallback) {
        mDialogCallback = dialogCallback;
        return this;
    }
    public ZKXDialogUtils setOnConfirmViewClick(IOnConfirmViewClick callback) {
        mIOnConfirmViewClick = callback;
        return this;
    }
    public ZKXDialogUtils setConfirmBigBtnCallback(ConfirmBigBtnCallback confirmBigBtnCallback) {
        mConfirmBigBtnCallback = confirmBigBtnCallback;
        return this;
    }

    /**
     * @return EditText
     */
    public EditText getEditTextView() {
        // Creates the Dialog if needed; returns null when the layout has no view named et.
        return getDialog().findViewById(getViewId("et"));
    }

    /**
     * Applies all stored settings and shows the dialog. Window size and gravity are set first,
     * then the dialog is shown, then every optional view is filled in. Calling it again re-applies
     * the settings to the same Dialog and replaces the click listeners.
     */
    public Dialog build() {
        Window          window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Turns the marker into the default width once; after that, later builds keep the computed
        // pixel value.
        if (width == -100) {
            width     = (int) (ZKScreenUtils.getScreenWidth(mContext) * 0.85f);
        }
        params.width = width;
        // Only an explicit height is written, so WRAP_CONTENT keeps whatever height the dialog
        // style gives the window.
        if (height != ViewGroup.LayoutParams.WRAP_CONTENT){
            params.height = height;
        }
        window.setAttributes(params);
        window.setGravity(gravity);

        // 点击外部是否关闭
        getDialog().setCancelable(cancelable);
        getDialog().setCanceledOnTouchOutside(cancelableOutside);
        getDialog().show();

        // Ids are resolved by name at run time, and each view below is null-checked, so a custom
        // layout only has to contain the views it uses.
        TextView             cancelView     = mDialog.findViewById(getViewId("tvCancel"));
        TextView             confirmView    = mDialog.findViewById(getViewId("tvConfirm"));
        TextView             confirmBigView    = mDialog.findViewById(getViewId("tvConfirmBig"));
        TextView             titleView      = mDialog.findViewById(getViewId("tvTitle"));
        TextView             contentView    = mDialog.findViewById(getViewId("tvContent"));
        TextView             contentView2    = mDialog.findViewById(getViewId("tvContent2"));
        ImageView          statusImageView      = mDialog.findViewById(getViewId("ivStatus"));
        ImageView          closeImageView      = mDialog.findViewById(getViewId("ivClose"));
        View          bottomView      = mDialog.findViewById(getViewId("llBottom"));
        EditText             editText       = mDialog.findViewById(getViewId("et"));

        if (cancelView != null) {
            cancelView.setText(textCancelView);
            // Whitespace-only text also hides the button, because isTextEmpty trims.
            cancelView.setVisibility(isTextEmpty(textCancelView) ? View.GONE : View.VISIBLE);
            // Cancel dismisses first, then reports false to DialogCallback; IOnConfirmViewClick is
            // not called here.
            cancelView.setOnClickListener(v -> {
                dismissDialog();
                if (null != mDialogCallback) {
                    mDialogCallback.onConfirmClick(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // An RTextView takes its color through its helper and also gets the enabled flag; a
            // plain TextView only gets the color.
            if (cancelView instanceof RTextView){
                ((RTextView)cancelView).getHelper().setTextColorNormal(mContext.getColor(colorCancelView));
                ((RTextView)cancelView).setEnabled(cancelViewEnable);
            }else {
                cancelView.setTextColor(mContext.getColor(colorCancelView));
            }

        }

        if (confirmView != null) {
            confirmView.setText(textConfirmView);
            confirmView.setVisibility(isTextEmpty(textConfirmView) ? View.GONE : View.VISIBLE);
            // Order on confirm: optional dismiss, then DialogCallback with true, then
            // IOnConfirmViewClick with this instance.
            confirmView.setOnClickListener(v -> {
                if (dismissDialogWhenConfirmViewClick) {
                    dismissDialog();
                }
                if (null != mDialogCallback) {
                    mDialogCallback.onConfirmClick(true);
                }
                if (null != mIOnConfirmViewClick) {
                    mIOnConfirmViewClick.onConfirmClick(this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            if (confirmView instanceof RTextView){
                ((RTextView)confirmView).getHelper().setTextColorNormal(mContext.getColor(colorConfirmView));
                ((RTextView)confirmView).setEnabled(confirmViewEnable);
            }else {
                confirmView.setTextColor(mContext.getColor(colorConfirmView));
            }

        }

        // The big button is always drawn medium-weight, whatever textContentMedium says, and it
        // does not notify DialogCallback. It calls ConfirmBigBtnCallback and then
        // IOnConfirmViewClick.
        if (confirmBigView != null) {
            setTextViewMedium(confirmBigView);
            confirmBigView.setText(textConfirmBigView);
            confirmBigView.setVisibility(isTextEmpty(textConfirmBigView) ? View.GONE : View.VISIBLE);
            confirmBigView.setOnClickListener(v -> {
                if (dismissDialogWhenConfirmViewClick) {
                    dismissDialog();
                }
                if (null != mConfirmBigBtnCallback) {
                    mConfirmBigBtnCallback.onConfirmBigClick();
                }
                if (null != mIOnConfirmViewClick) {
                    mIOnConfirmViewClick.onConfirmClick(this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        if (titleView != null) {
            titleView.setText(textTitleView);
            titleView.setVisibility(isTextEmpty(textTitleView) ? View.GONE : View.VISIBLE);
        }

        if (contentView != null) {
            if (textContentMedium){
                setTextViewMedium(contentView);
            }
            contentView.setText(textContentView);
            contentView.setTextColor(mContext.getColor(colorTextContentView));
            // Content is a CharSequence; it is turned into a String so the same trim-based
            // emptiness rule applies.
            contentView.setVisibility(isTextEmpty(textContentView == null ? null : textContentView.toString()) ? View.GONE : View.VISIBLE);
            contentView.setGravity(contentViewGravity);
            // Default values give 0 dp top and 11 dp bottom; any left or right padding from the
            // layout is cleared.
            contentView.setPadding(0,ZKDpUtil.dp2px(contentViewPaddingTop),0,ZKDpUtil.dp2px(contentViewPaddingBottom));
        }

        if (contentView2 != null) {
            contentView2.setText(textContentView2);
            contentView2.setTextColor(mContext.getColor(colorTextContentView2));
            contentView2.setVisibility(isTextEmpty(textContentView2) ? View.GONE : View.VISIBLE);
            contentView2.setPadding(0,0,0,ZKDpUtil.dp2px(contentView2PaddingBottom));
        }

        if (statusImageView != null) {
            // 0 means no icon was set, so the image view is hidden and left without a drawable.
            statusImageView.setVisibility(drawableIcon == 0 ? View.GONE : View.VISIBLE);
            if (drawableIcon != 0){
                statusImageView.setImageDrawable(mContext.getDrawable(drawableIcon));
            }
        }

        if (closeImageView != null) {
            closeImageView.setVisibility(isShowCloseView ? View.VISIBLE : View.GONE);
            // Calls dismiss directly rather than dismissDialog(). No callback runs, and a pending
            // auto-dismiss timer keeps running until it finishes and finds the dialog already
            // closed.
            closeImageView.setOnClickListener(v -> {
                getDialog().dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // The button bar is hidden only when neither cancel nor confirm is visible, and only if
        // all three views exist; the big confirm button is not considered.
        if (null!=bottomView && null!=confirmView && null!=cancelView) {
            if(confirmView.getVisibility() != View.VISIBLE && cancelView.getVisibility() != View.VISIBLE){
                bottomView.setVisibility(View.GONE);
            }else {
                bottomView.setVisibility(View.VISIBLE);
            }
        }

        if (editText != null) {
            editText.setHint(hintEdiTextView);
            // Fake bold makes both the typed text and the hint bold without changing the typeface.
            editText.getPaint().setFakeBoldText(true);
        }

        return mDialog;
    }

    /**
     * Creates the Dialog once with the style chosen by isBackgroundDimEnabled and inflates
     * layoutID. Later calls return the same instance, so later changes to either field have no
     * effect.
     */
    public Dialog getDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext,isBackgroundDimEnabled ? R.style.dialog : R.style.dialog2);
            mDialog.setContentView(layoutID);
        }
        return mDialog;
    }

    /**
     * Shows the dialog without applying any stored settings; if build() was never called, the
     * views keep their layout defaults.
     */
    public void showDialog() {
        if (!getDialog().isShowing()) {
            getDialog().show();
        }
    }

    /**
     * The timer is cancelled before anything else, so even a skipped dismiss stops a pending
     * auto-dismiss.
     */
    public void dismissDialog() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // Dismissing while the host Activity is finishing or destroyed is skipped; the window is
        // left to go with the Activity.
        if (mContext instanceof Activity) {
            if ( ((Activity)mContext).isDestroyed() || ( ((Activity)mContext).isFinishing()))
                return;
        }
        if (getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    /**
     * Looks the id name up in the app's package; Resources.getIdentifier returns 0 when no such id
     * exists.
     */
    private int getViewId(String Id) {
        return mContext.getResources().getIdentifier(Id, "id", mContext.getPackageName());
    }

    private boolean isTextEmpty(String text) {
        return null == text || text.trim().isEmpty();
    }

    /**
     * Drawing with FILL_AND_STROKE at a 0.65 px stroke thickens the glyphs slightly, giving a
     * weight between regular and bold.
     */
    private void setTextViewMedium(TextView textView) {
        TextPaint tp = textView.getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(0.65f);
    }

    public interface DialogCallback {
        /**
         * isConfirm is false from the cancel button and true from the confirm button.
         */
        void onConfirmClick(Boolean isConfirm);
    }

    public interface IOnConfirmViewClick {
        /**
         * Receives the utility itself, so a handler can read the EditText or dismiss the dialog
         * when auto-dismiss on confirm is off.
         */
        void onConfirmClick(ZKXDialogUtils xDialogUtils);
    }

    public interface ConfirmBigBtnCallback {
        void onConfirmBigClick();
    }


    /**
     * 设置自动消失的时间（毫秒）
     */
    public ZKXDialogUtils setAutoDismiss(long autoDismissTime) {
        // A second call replaces the running countdown instead of adding another.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // The countdown starts at once, not when the dialog is shown. It logs the remaining whole
        // seconds every 1000 ms, and dismissDialog() runs when time runs out.
        mCountDownTimer = new CountDownTimer(autoDismissTime, 1000) {
            @Override
            public void onTick(long l) {
                ZKLog.d("  ---------- " + (int) (l / 1000));
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        }.start();
        return this;
    }

    /**
     * 设置dismiss的callback
     */
    public ZKXDialogUtils setOnDismissListener(final DialogInterface.OnDismissListener mDismissListener) {
        // Creates the Dialog if it does not exist yet, which fixes its style at that moment.
        getDialog().setOnDismissListener(mDismissListener);
        return this;
    }
}
