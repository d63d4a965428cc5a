// Stand-in for the Umeng push OPPO channel: it needs OPPO's own push service, which this host lacks, so nothing registers.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
