// Stand-in for the China Mobile quick-login SDK's clause dialog.
package com.cmic.sso.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class AuthDialog extends Dialog {
    public AuthDialog(Context context) {
        super(context);
    }
}
