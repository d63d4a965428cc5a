// Stand-in for Mob ShareSDK's one-key share: no network; each share reports to its callback (complete, unless a test's call sets the next outcome).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    public static final int COMPLETE = 0, ERROR = 1, CANCEL = 2;
    private static final int ACTION_SHARE = 9;
    private static int sNextOutcome = COMPLETE;
    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;

    /** Sets the outcome of the next share only. */
    public static void setNextOutcome(int outcome) {
        sNextOutcome = outcome;
    }

    public void disableSSOWhenAuthorize() { params.put("disableSSO", true); }
    public void setPlatform(String platform) { params.put("platform", platform); }
    public void setSilent(boolean silent) { params.put("silent", silent); }
    public void setSite(String site) { params.put("site", site); }
    public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }
    public void setTitle(String title) { params.put("title", title); }
    public void setText(String text) { params.put("text", text); }
    public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
    public void setUrl(String url) { params.put("url", url); }
    public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    /**
     * Unlike ShareSDK's OnekeyShare, this shows no share panel and sends nothing. It takes the set
     * outcome, resets it to complete and posts that result to the callback on the main looper, and
     * does nothing without a callback.
     */
    public void show(Context context) {
        final int outcome = sNextOutcome;
        sNextOutcome = COMPLETE;
        final PlatformActionListener cb = callback;
        if (cb == null) return;
        final Platform platform = new Platform((String) params.get("platform"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (outcome == ERROR) cb.onError(platform, ACTION_SHARE, new IllegalStateException("share failed"));
            else if (outcome == CANCEL) cb.onCancel(platform, ACTION_SHARE);
            else cb.onComplete(platform, ACTION_SHARE, new HashMap<>(params));
        });
    }
}
