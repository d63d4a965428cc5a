/*
 * Shared keys, endpoint paths and fixed values for cloud phone device requests. The PAAS_ paths
 * have no leading slash and PAAS_HOST ends with one, so joining them directly gives a full URL.
 */
package com.zk.phone;

public class ZKPhoneConstants {
    public static final String SAVE_PARAMS_NAME = "com.baidu.armvm.sdkdemo";
    /**
     * Built from SAVE_PARAMS_NAME plus a suffix, so it stays distinct from the name itself.
     */
    public static final String SAVE_PARAMS_SETTING_KEY = "com.baidu.armvm.sdkdemo.settingsParams";
    public static final String PHONE_SAVE_PARAMS = "phone_save_params";

    public static final String PHONE_PARAMS = "phone_params";
    public static final String START_PADCODE = "padCode";
    public static final String PAAS_HOST = "https://paas.armvm.com/";

    public static final String PAAS_SCREENSHOT_INFO = "command/pad/screenshot-info.html";
    public static final String PAAS_SCREENSHOT = "command/pad/screenshot.html";
    public static final String PAAS_GET_DEVICES_LIST = "auth/device/infos.html";
    public static final String PAAS_CONNECT_DEVICES = "auth/device/connect.html";
    public static final String PAAS_DISCONNECT_DEVICES = "auth/device/disconnect.html";

    public static final String AUTH_VER = "3";
    public static final int CONNECT_ONLINE_TIME = 1800;
    public static final String CONNECT_UUID = "a0eebc999c0b4ef8bb6d6bb9bd380a11";
    public static final int GROUP_LIST_PARAMS_NUM = 4;
    /**
     * CONNECT_UUID is exactly this many characters long.
     */
    public static final int KEY_LENGTH = 32;
    /**
     * Request code for permission requests; the result callback must compare against this same
     * value, and it must not clash with other request codes on the same screen.
     */
    public static final int PERMISSION_APPLICATION_CALLBACK_CODE = 100;
}
