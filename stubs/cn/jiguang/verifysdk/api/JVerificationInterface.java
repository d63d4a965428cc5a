// Stand-in for the JVerification SDK's entry point: no operator sign-in service; a device without a SIM operator.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class JVerificationInterface {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean sDebug;
    private static boolean sEnable;
    private static Context sContext;
    private static JVerifyUIConfig sUIConfig;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        if (sDebug) Log.d("JVerification", "init");
    }

    /** The setting behind checkVerifyEnable: off, as on a device without a SIM operator, until a test's call turns it on. */
    public static void setVerifyEnable(boolean enable) {
        sEnable = enable;
    }

    public static boolean checkVerifyEnable(Context context) {
        return sEnable;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        final boolean ok = sEnable;
        MAIN.post(() -> listener.onResult(ok ? 7000 : 7001, ok ? "preLogin success" : "verify not enabled"));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        sUIConfig = config;
    }

    /** Hands back a fresh token (code 6000) when sign-in is enabled, otherwise code 6001. */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (!sEnable) {
            MAIN.post(() -> listener.onResult(6001, "verify not enabled", ""));
            return;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null || tm.getSimOperatorName() == null ? "" : tm.getSimOperatorName();
        String token = UUID.randomUUID().toString();
        MAIN.post(() -> {
            if (settings.getAuthPageEventListener() != null) settings.getAuthPageEventListener().onEvent(2, "auth page opened");
            listener.onResult(6000, token, operator);
        });
    }

    public static void dismissLoginAuthActivity() {
        // no auth page is shown by this stand-in
    }
}
