// Stand-in for the Umeng push Xiaomi channel: it needs Xiaomi's own push service, which this host lacks, so nothing registers.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
