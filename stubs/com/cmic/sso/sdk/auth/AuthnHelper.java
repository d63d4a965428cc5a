// Stand-in for the China Mobile quick-login SDK's helper: one instance holding the auth page theme.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import com.cmic.sso.sdk.AuthThemeConfig;

public class AuthnHelper {
    private static AuthnHelper sInstance;
    private final AuthThemeConfig themeConfig = new AuthThemeConfig();

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) sInstance = new AuthnHelper();
        return sInstance;
    }

    public AuthThemeConfig getAuthThemeConfig() {
        return themeConfig;
    }
}
