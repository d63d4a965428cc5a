// Stand-in for the China Mobile quick-login SDK's auth page theme (its default look).
package com.cmic.sso.sdk;

import android.graphics.Color;

public class AuthThemeConfig {
    public int getClauseColor() { return 0xff0bbe06; }

    public int getNavColor() { return 0xff0086d0; }

    public int getNavTextColor() { return Color.WHITE; }

    public int getNavTextSize() { return 17; }

    public int getNavReturnImgWidth() { return 25; }

    public int getNavReturnImgHeight() { return 25; }
}
