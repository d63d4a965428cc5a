// Stand-in for the cloud-phone play SDK's hardware-decoding player: no device stream, so start keeps failing (-1).
package com.nortetec.play;

import android.content.Context;

class HardPlayer extends SWPlayer {
    HardPlayer(Context ctx) {
        mActivity = ctx;
    }
}
