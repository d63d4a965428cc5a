// Stand-in for the Umeng push Meizu channel: it needs Meizu's own push service, which this host lacks, so nothing registers.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
