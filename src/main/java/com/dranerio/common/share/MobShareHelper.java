/*
 * Runs a silent, directed share to one platform through ShareSDK's OnekeyShare and reports the
 * outcome to a caller-supplied MobCallback. execute stores the callback in a field and passes the
 * shared listener to OnekeyShare. When a listener method fires, it posts a task to the UI thread
 * with a 100 ms delay; the task calls the matching callback method, then onFinish, then clears the
 * field. release also clears the field, so any event that arrives afterwards is dropped.
 */
package com.dranerio.common.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dranerio.common.utils.ZKThreadUtils;

import java.util.HashMap;

public class MobShareHelper {
    private MobCallback mMobCallback;

    /**
     * One listener instance serves every execute call, so it reads the callback from the field
     * when the event is delivered instead of capturing it.
     */
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.d("oks", "onComplete");
            if (mMobCallback != null) {
                ZKThreadUtils.runOnUiThreadDelayed(() -> {
                    // The field is checked again inside the delayed task because release, or
                    // another event's task, may have cleared it during the 100 ms wait.
                    if (mMobCallback == null) return;
                    mMobCallback.onSuccess(null);
                    mMobCallback.onFinish();
                    mMobCallback = null;
                }, 100);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.d("oks", "onError");
            if (mMobCallback != null) {
                ZKThreadUtils.runOnUiThreadDelayed(() -> {
                    if (mMobCallback == null) return;
                    mMobCallback.onError(throwable);
                    mMobCallback.onFinish();
                    mMobCallback = null;
                }, 100);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.d("oks", "onCancel");
            if (mMobCallback != null) {
                ZKThreadUtils.runOnUiThreadDelayed(() -> {
                    if (mMobCallback == null) return;
                    mMobCallback.onCancel();
                    mMobCallback.onFinish();
                    mMobCallback = null;
                }, 100);
            }
        }
    };

    public void execute(Context mContext, @MobSharePlatformType int type, ShareConfig data, MobCallback callback) {
        // When there is no data or the type is NONE, this returns before storing the callback, so
        // nothing is ever reported.
        if (data == null || type == MobSharePlatformType.NONE) return;
        String platform = MobSharePlatformType.map.get(type);
        // Types missing from the map, such as NONE or any value outside 0-3, return null here and
        // also end the call silently; for example, type 2 maps to Wechat.NAME.
        if (TextUtils.isEmpty(platform)) return;
        // Any earlier callback still waiting in the field is overwritten here.
        mMobCallback = callback;
        OnekeyShare onekeyShare = new OnekeyShare();
        // 关闭sso授权 去掉则进行sso授权
        onekeyShare.disableSSOWhenAuthorize();
        // 平台名称不为空则定向分享
        onekeyShare.setPlatform(platform);
        // 静默分享
        onekeyShare.setSilent(true);
        // site是分享此内容的网站名称，仅在QQ空间使用
        onekeyShare.setSite(data.getTitle());
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        onekeyShare.setSiteUrl(data.getUrl());
        // 分享标题
        onekeyShare.setTitle(data.getTitle());
        // 分享文本
        onekeyShare.setText(data.getContent());
        // 本地图片需要添加路径；网络地址可以直接设置
        onekeyShare.setImageUrl(data.getImg());
        // url仅在微信（包括好友和朋友圈）中使用
        onekeyShare.setUrl(data.getUrl());
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        onekeyShare.setTitleUrl(data.getUrl());
        //设置分享回调
        onekeyShare.setCallback(mPlatformActionListener);
        onekeyShare.show(mContext);
    }

    public void release() {
        mMobCallback = null;
    }


}
