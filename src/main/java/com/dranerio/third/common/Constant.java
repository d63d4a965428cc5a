/*
 * One nested interface per vendor groups that vendor's id and key strings. As interface fields
 * they are implicitly public static final, so callers read them as Constant.Oppo.APPKEY and the
 * like.
 */
package com.dranerio.third.common;

/**
 * Keys of the third-party SDKs started by InitThird (placeholders).
 */
public interface Constant {
    interface Mob {
        String APPID = "YOUR_MOB_APPID";
        String APPKEY = "YOUR_MOB_APPKEY";
    }

    interface Oppo {
        String APPKEY = "YOUR_OPPO_APPKEY";
        String APPSERET = "YOUR_OPPO_APPSECRET";
    }

    interface MeiZu {
        String APPID = "YOUR_MEIZU_APPID";
        String APPKEY = "YOUR_MEIZU_APPKEY";
    }

    interface XiaoMi {
        String APPID = "YOUR_XIAOMI_APPID";
        String APPKEY = "YOUR_XIAOMI_APPKEY";
    }
}
