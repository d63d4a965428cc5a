/*
 * Int platform constants, checked at compile time through @IntDef, and a map from each constant
 * except NONE to the ShareSDK platform name that MobShareHelper passes to OnekeyShare.
 */
package com.dranerio.third.share;

import androidx.annotation.IntDef;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

@IntDef({
        MobSharePlatformType.QQ_2,
        MobSharePlatformType.QZone_2,
        MobSharePlatformType.Wechat_2,
        MobSharePlatformType.WechatMoments_2,
        MobSharePlatformType.NONE,
})
@Retention(RetentionPolicy.SOURCE)
public @interface MobSharePlatformType {
    // NONE is -1, outside the 0 to 3 range used as map keys.
    int NONE = -1;
    int QQ_2 = 0;
    int QZone_2 = 1;
    int Wechat_2 = 2;
    int WechatMoments_2 = 3;

    // Interface fields are implicitly public static final, so this one map is shared by every
    // caller. NONE has no entry, so map.get(NONE) returns null.
    HashMap<Integer, String> map = new HashMap<Integer, String>() {
        {
            put(MobSharePlatformType.QQ_2, QQ.NAME);
            put(MobSharePlatformType.QZone_2, QZone.NAME);
            put(MobSharePlatformType.Wechat_2, Wechat.NAME);
            put(MobSharePlatformType.WechatMoments_2, WechatMoments.NAME);
        }
    };

}
