// Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize): fits the density to the manifest's design width.
package me.jessyan.autosize;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    /** Makes the screen width span the app's meta-data "design_width_in_dp"; without it the density stays. */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        Application app = ActivityThread.currentApplication();
        Bundle meta;
        try {
            meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        int designWidth = meta == null ? 0 : meta.getInt("design_width_in_dp");
        if (designWidth <= 0) return;
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = (float) dm.widthPixels / designWidth;
        dm.scaledDensity = density * dm.scaledDensity / dm.density;
        dm.density = density;
        dm.densityDpi = (int) (density * 160);
    }
}
