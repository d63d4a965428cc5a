/*
 * Reports a request's outcome as an int code, such as the constants below, together with the raw
 * response string.
 */
package com.zk.phone;

public interface NetworkCallBack {
     final int GET_DEVICES_LIST = 1;
     final int CONNECT_DEVICES = 2;
     final int DISCONNECT_DEVICES = 3;
     final int SCREENSHOT= 4;
     final int SCREENSHOT_INFO = 5;

    public void callBack(int code, String response);
}
