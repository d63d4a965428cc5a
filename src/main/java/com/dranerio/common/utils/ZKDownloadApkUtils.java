package com.dranerio.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ZKDownloadApkUtils {
    /** Opens the APK link in the browser. */
    public void goBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
