// Stand-in for the China Mobile quick-login SDK's resource lookup.
package com.cmic.sso.sdk.view;

import android.content.Context;

public class ResourceUtils {
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
