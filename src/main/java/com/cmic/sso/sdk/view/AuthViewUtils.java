/*
 * Builds pieces of the authorization screen UI in code: screen sizes and dp-to-pixel conversion
 * from the device display metrics, a consent text whose clause names become tappable links that
 * open matching dialogs, and a title bar. The other helpers size views through dipToPx. The span
 * colors and the title bar's text color, text size, return-image size and background are read from
 * the AuthThemeConfig held by the AuthnHelper instance for the given Context. All methods are
 * static and keep no state between calls.
 */
package com.cmic.sso.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.widget.AuthDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class AuthViewUtils {

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a WindowManager the metrics are never filled in, so the height returned is
        // whatever a fresh DisplayMetrics holds rather than the real display height.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Same lookup as getScreenHeight, returning the width instead.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * Converts dp to pixels by the display density and rounds to the nearest pixel: with density
     * 2.0, 49dp gives 49 * 2 + 0.5 = 98.5, which the int cast truncates to 98.
     */
    public static int dipToPx(Context context, float dipValue) {
        // Negative inputs skip scaling and are only truncated toward zero, so -1.5 becomes -1.
        if (dipValue < 0) {
            return (int) dipValue;
        }
        float scale;
        try {
        	scale = context.getResources().getDisplayMetrics().density;
		} catch (Exception e) {
			return (int) dipValue;
		}
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Returns allText with clickable, non-underlined spans: clauseText opens clauseDialog, and
     * each name in clause opens the dialog at the same index in clauseDialogArrayList, for up to
     * four names. clause needs at least as many entries as the dialogs handled. Any failure is
     * caught and printed, and the text comes back with only the spans set before it. A name
     * missing from allText is one such failure: indexOf gives -1 and setSpan throws.
     */
    public static SpannableString buildClickableText(final Context context, String allText, String clauseText, final AuthDialog clauseDialog, final ArrayList<AuthDialog> clauseDialogArrayList,ArrayList<String> clause) {
        SpannableString spannableString = new SpannableString(allText);
        try {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    try {
                        ds.setColor(AuthnHelper.getInstance(context).getAuthThemeConfig().getClauseColor());
                    } catch (Exception e) {
                        ds.setColor(0xff0bbe06);
                    }
                }
                @Override
                public void onClick(View widget) {
                    // Shows the dialog only if it exists and isn't already open, so repeated taps
                    // don't show it twice; the click is then reported to the analytics
                    // auto-tracker.
                    if (clauseDialog != null && !clauseDialog.isShowing()) {
                        clauseDialog.show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            };

            ClickableSpan clickableSpan1 = null;
            // Each indexed span is created only when the dialog list is long enough to hold its
            // index; otherwise it stays null and is never attached.
            if(clauseDialogArrayList.size() >= 1){
                clickableSpan1 = new ClickableSpan() {
                     @Override
                     public void updateDrawState(TextPaint ds) {
                         super.updateDrawState(ds);
                         ds.setUnderlineText(false);
                         try {
                             ds.setColor(AuthnHelper.getInstance(context).getAuthThemeConfig().getClauseColor());
                         } catch (Exception e) {
                             ds.setColor(0xff0bbe06);
                         }
                     }
                     @Override
                     public void onClick(View widget) {
                         if (clauseDialogArrayList.get(0) != null && !clauseDialogArrayList.get(0).isShowing()) {
                             clauseDialogArrayList.get(0).show();
                         }
                         SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                     }
                 };
            }

            ClickableSpan clickableSpan2 = null;
            if(clauseDialogArrayList.size() >= 2){
                clickableSpan2 = new ClickableSpan() {
                     @Override
                     public void updateDrawState(TextPaint ds) {
                         super.updateDrawState(ds);
                         ds.setUnderlineText(false);
                         try {
                             ds.setColor(AuthnHelper.getInstance(context).getAuthThemeConfig().getClauseColor());
                         } catch (Exception e) {
                             ds.setColor(0xff0bbe06);
                         }
                     }
                     @Override
                     public void onClick(View widget) {
                         if (clauseDialogArrayList.get(1) != null && !clauseDialogArrayList.get(1).isShowing()) {
                             clauseDialogArrayList.get(1).show();
                         }
                         SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                     }
                 };
            }

            ClickableSpan clickableSpan3 = null;
            if(clauseDialogArrayList.size() >= 3){
                clickableSpan3 = new ClickableSpan() {
                     @Override
                     public void updateDrawState(TextPaint ds) {
                         super.updateDrawState(ds);
                         ds.setUnderlineText(false);
                         try {
                             ds.setColor(AuthnHelper.getInstance(context).getAuthThemeConfig().getClauseColor());
                         } catch (Exception e) {
                             ds.setColor(0xff0bbe06);
                         }
                     }
                     @Override
                     public void onClick(View widget) {
                         if (clauseDialogArrayList.get(2) != null && !clauseDialogArrayList.get(2).isShowing()) {
                             clauseDialogArrayList.get(2).show();
                         }
                         SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                     }
                 };
            }

            ClickableSpan clickableSpan4 = null;
            // The fourth span is built only when the list has exactly four dialogs; a longer list
            // leaves it null and the fourth name unlinked.
            if(clauseDialogArrayList.size() == 4){
                clickableSpan4 = new ClickableSpan() {
                     @Override
                     public void updateDrawState(TextPaint ds) {
                         super.updateDrawState(ds);
                         ds.setUnderlineText(false);
                         try {
                             ds.setColor(AuthnHelper.getInstance(context).getAuthThemeConfig().getClauseColor());
                         } catch (Exception e) {
                             ds.setColor(0xff0bbe06);
                         }
                     }
                     @Override
                     public void onClick(View widget) {
                         if (clauseDialogArrayList.get(3) != null && !clauseDialogArrayList.get(3).isShowing()) {
                             clauseDialogArrayList.get(3).show();
                         }
                         SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                     }
                 };
            }

            AuthnHelper.getInstance(context).getAuthThemeConfig();
            // Links the first occurrence of clauseText; the end index is exclusive, and
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the span join it.
            int start = allText.indexOf(clauseText);
            int end =  start + clauseText.length();
            spannableString.setSpan(clickableSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            int lastStart = 0;
            if (clauseDialogArrayList.size() >= 1) {
                String nameString = clause.get(0);
                // The first clause name is searched from the start of allText, and its start is
                // kept in lastStart for the next search.
                int start1 = allText.indexOf(nameString);
                int end1 = start1 + nameString.length();
                spannableString.setSpan(clickableSpan1, start1, end1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                lastStart = start1;
            }

            if (clauseDialogArrayList.size() >= 2) {
                String nameString = clause.get(1);
                // Each later name is searched from just past the previous match, so a repeated
                // name links its next occurrence: for allText "read Terms and Terms" with both
                // names "Terms", the first match starts at 5, the search resumes at 5 + 5 = 10,
                // and the second match starts at 15.
                int fromIndex = lastStart + clause.get(0).length();
                int start2 = allText.indexOf(nameString, fromIndex);
                int end2 = start2 + nameString.length();
                spannableString.setSpan(clickableSpan2, start2, end2,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                lastStart = start2;
            }

            if (clauseDialogArrayList.size() >= 3) {
                String nameString = clause.get(2);
                int fromIndex = lastStart + clause.get(1).length();
                int start3 = allText.indexOf(nameString, fromIndex);
                int end3 = start3 + nameString.length();
                spannableString.setSpan(clickableSpan3, start3, end3,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                lastStart = start3;
            }

            // Mirrors the exactly-four check above, so the fourth name is linked only in that
            // case.
            if (clauseDialogArrayList.size() == 4) {
                String nameString = clause.get(3);
                int fromIndex = lastStart + clause.get(2).length();
                int start4 = allText.indexOf(nameString, fromIndex);
                int end4 = start4 + nameString.length();
                spannableString.setSpan(clickableSpan4, start4, end4,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * Creates a full-width title bar pinned to the parent top with id barId, holding a centered
     * title in the theme's nav text color and size in sp. With a customTitlebar the bar wraps its
     * content and holds that view plus the title. Otherwise it is 49dp high and also gets a back
     * button.
     */
    public static RelativeLayout createTitleBar(Context context,View customTitlebar,int barId, int returnId, String title, View.OnClickListener listener) {
        AuthThemeConfig themeConfig = AuthnHelper.getInstance(context).getAuthThemeConfig();
        RelativeLayout localRelativeLayout_TitlebarView = new RelativeLayout(context);

        int barHeight = customTitlebar != null ? RelativeLayout.LayoutParams.WRAP_CONTENT : dipToPx(context, 49);
        RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
        titleLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        localRelativeLayout_TitlebarView.setLayoutParams(titleLayout);
        localRelativeLayout_TitlebarView.setId(barId);

        TextView titleTextView = new TextView(context);
        RelativeLayout.LayoutParams titleViewLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleTextView.setLayoutParams(titleViewLayout);
        titleTextView.setTextColor(themeConfig.getNavTextColor());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, themeConfig.getNavTextSize());
        titleTextView.setText(title);

        if (customTitlebar != null){
        	localRelativeLayout_TitlebarView.addView(customTitlebar);
        	// The title is added after the custom view, so it is drawn over it.
        	localRelativeLayout_TitlebarView.addView(titleTextView);
        }else{
        	localRelativeLayout_TitlebarView.addView(titleTextView);
        	
        	// The back button gets returnId and listener, sits at the left edge with a 12dp
        	// margin, is centered vertically and is sized in dp from the theme's return image
        	// width and height; its transparent background leaves only the image visible.
        	ImageButton returnImageButton = new ImageButton(context);
            RelativeLayout.LayoutParams returnLayout = new RelativeLayout.LayoutParams(dipToPx(context, themeConfig.getNavReturnImgWidth()), dipToPx(context, themeConfig.getNavReturnImgHeight()));
            returnLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            returnLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            returnLayout.setMargins(dipToPx(context, 12), 0, 0, 0);
            returnImageButton.setLayoutParams(returnLayout);
            returnImageButton.setId(returnId);
            returnImageButton.setOnClickListener(listener);
            returnImageButton.setBackgroundColor(Color.TRANSPARENT);
            
            localRelativeLayout_TitlebarView.addView(returnImageButton);
            // Only the default bar gets a background: the theme's nav color, or a fixed ARGB color
            // when that read fails.
            try {
            	localRelativeLayout_TitlebarView.setBackgroundColor(AuthnHelper.getInstance(context).getAuthThemeConfig().getNavColor());
			} catch (Exception e) {
                localRelativeLayout_TitlebarView.setBackgroundColor(0xff0086d0);
			} 
            // The back image is the drawable resource found by name through ResourceUtils.
            returnImageButton.setImageResource(ResourceUtils.getDrawableId(context, "umcsdk_return_bg"));
        }
        return localRelativeLayout_TitlebarView;
    }

}
