// Stand-in for the Alipay identity-verification SDK: no face check; answers {"resultStatus": "9000"} unless a test's call sets the next status.
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    private static String sNextStatus = "9000";

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    /** Sets the result status of the next certification only. */
    public static void setNextResultStatus(String status) {
        sNextStatus = status;
    }

    public String getBizCode(Context context) {
        return "FACE_SDK";
    }

    /** Answers "4000" when the request lacks its url or certifyId. */
    public void startService(Activity activity, JSONObject extParams, ICallback callback) {
        String status = sNextStatus;
        sNextStatus = "9000";
        if (TextUtils.isEmpty(extParams.getString("url")) || TextUtils.isEmpty(extParams.getString("certifyId"))) status = "4000";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(result));
    }
}
