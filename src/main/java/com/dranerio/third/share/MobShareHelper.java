/*
 * Runs a silent, single-platform ShareSDK share built from a ShareConfig and reports its outcome
 * through a MobCallback. execute maps the platform constant to a ShareSDK platform name, stores
 * the callback in a field and shows the share. The shared listener then calls one result method
 * followed by onFinish and clears the field, so a stored callback hears one outcome. release
 * clears the field, so a pending share then reports to nobody.
 */
package com.dranerio.third.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;

public class MobShareHelper {

    /**
     * Holds the callback for the pending share only; a second execute before the first finishes
     * overwrites it, so the first share's outcome goes to the second callback.
     */
    private MobCallback mMobCallback;

    public void execute(Context context, @MobSharePlatformType int platType, ShareConfig option, MobCallback callback) {
        // A null option or NONE returns without storing or calling the callback, so the caller
        // never gets onFinish.
        if (null == option || platType == MobSharePlatformType.NONE) {
            return;
        }
        // 根据类型获取分享对应的平台
        String type = MobSharePlatformType.map.get(platType);
        // Constants with no map entry give null here and also return with no callback.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        mMobCallback = callback;

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(type);
        oks.setSilent(true);
        // The title fills both site and title, and the url fills site url, link and title link.
        oks.setSite(option.getTitle());
        oks.setSiteUrl(option.getUrl());
        oks.setTitle(option.getTitle());
        oks.setText(option.getContent());
        oks.setImageUrl(option.getImg());
        oks.setUrl(option.getUrl());
        oks.setTitleUrl(option.getUrl());
        oks.setCallback(mPlatformActionListener);
        // 启动分享
        oks.show(context);
    }

    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            Log.d("oks", "onComplete");
            // The null check plus reset make events arriving after release, or after an outcome
            // was already delivered, do nothing.
            if (mMobCallback != null) {
                mMobCallback.onSuccess(null);
                mMobCallback.onFinish();
                mMobCallback = null;
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.d("oks", "onError");
            if (mMobCallback != null) {
                mMobCallback.onError();
                mMobCallback.onFinish();
                mMobCallback = null;
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.d("oks", "onCancel");
            if (mMobCallback != null) {
                mMobCallback.onCancel();
                mMobCallback.onFinish();
                mMobCallback = null;
            }
        }
    };

    public void release() {
        mMobCallback = null;
    }
}
