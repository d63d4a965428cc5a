// Stand-in for the cloud-phone play SDK's init callback.
package com.nortetec.play;

public interface PlayInitListener {
    void initCallBack(int resultCode, String msg);
}
