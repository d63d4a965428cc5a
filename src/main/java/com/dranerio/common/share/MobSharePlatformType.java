/*
 * Declares the int codes for share platforms and a map from each code to its ShareSDK platform
 * name.
 */
package com.dranerio.common.share;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 * With source retention the annotation works only as a compile-time marker on int parameters, such
 * as execute's type, and leaves nothing at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MobSharePlatformType {
    int QQ_2 = 0;//QQ
    int QZone_2 = 1;//QQ空间
    int Wechat_2 = 2;//微信
    int WechatMoments_2 = 3;//朋友圈

    /**
     * NONE has no entry in map, so looking it up returns null.
     */
    int NONE = -1;//无

    HashMap<Integer, String> map = new HashMap<Integer, String>() {{
        put(MobSharePlatformType.QQ_2, QQ.NAME);
        put(MobSharePlatformType.QZone_2, QZone.NAME);
        put(MobSharePlatformType.Wechat_2, Wechat.NAME);
        put(MobSharePlatformType.WechatMoments_2, WechatMoments.NAME);
    }};

}
