// Stand-in for Mob's SDK entry point: keeps the app keys and the privacy grant.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;
    private static String sAppKey;
    private static String sAppSecret;
    private static boolean sPolicyGranted;

    public static void submitPolicyGrantResult(boolean granted, Runnable done) {
        sPolicyGranted = granted;
        if (done != null) done.run();
    }

    public static void init(Context context, String appKey, String appSecret) {
        sContext = context.getApplicationContext();
        sAppKey = appKey;
        sAppSecret = appSecret;
    }
}
