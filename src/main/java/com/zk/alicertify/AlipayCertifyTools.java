/*
 * Wraps the Alipay verify SDK for one Activity and turns its outcomes into listener calls. The
 * constructor caches the SDK's bizCode, and the caller supplies certifyId and url. gotoCertify
 * then sends all three as JSON ext params and maps the returned resultStatus onto the listener.
 * Any SDK response also raises waitForResult, which the next onResume consumes to ask for a result
 * query. A deep link carrying queryResult=true asks for the same query right away and lowers the
 * flag. The host Activity must forward onNewIntent and onResume, and call init for its launch
 * intent.
 */
package com.zk.alicertify;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.Map;

public class AlipayCertifyTools {
    private Activity activity;
    private String bizCode;//业务场景
    private String certifyId; //认证ID
    private String url;//认证地址
    /**
     * Raised by every SDK response in gotoCertify and consumed once by onResume.
     * queryCertifyResult lowers it, so a deep link and the following resume do not both request a
     * query.
     */
    private boolean waitForResult = false;
    private String TAG = "  ------------  ";

    public String getBizCode() {
        return bizCode;
    }

    public Activity getActivity() {
        return activity;
    }

    public AlipayCertifyTools(Activity activity) {
        this.activity = activity;
        // Read once per instance; getBizCode returns this cached value.
        bizCode = ServiceFactory.build().getBizCode(activity);
        Log.d("", TAG + "   bizCode   " + bizCode);
    }


    /**
     * Set the listener before calling this, because a launch intent with queryResult=true that
     * finds no listener is dropped and not retried.
     */
    public AlipayCertifyTools init() {
        Log.d("", " ---------------  ");
        Intent intent = getActivity().getIntent();
        queryCertifyResult(intent);
        return this;
    }

    public AlipayCertifyTools setCertifyId(String certifyId) {
        this.certifyId = certifyId;
        return this;
    }

    public AlipayCertifyTools setUrl(String url) {
        this.url = url;
        return this;
    }

    public AlipayCertifyTools gotoCertify() {
        Log.d("", " ---------------  ");
        // An empty url or certifyId only logs and returns, so no SDK call and no listener callback
        // happen; url is checked first.
        if (TextUtils.isEmpty(url)) {
            Log.d(TAG, " url null");
            return this;
        }
        if (TextUtils.isEmpty(certifyId)) {
            Log.d(TAG, " certifyId null");
            return this;
        }
        JSONObject extParams = new JSONObject();
        extParams.put("url", url);//web版认证链接
        extParams.put("certifyId", certifyId);//认证id
        extParams.put("bizCode", bizCode);//业务code
        ServiceFactory.build().startService(getActivity(), extParams, new ICallback() {
            @Override
            public void onResponse(Map<String, String> result) {
                String resultStatus = result.get("resultStatus");
                Log.d("", "  --------------------------------  " + resultStatus + "   " + JSON.toJSONString(result));
                // This is raised before any status check, so a null status or an ignored "9001"
                // still makes the next onResume request a query.
                waitForResult = true;
                if ((resultStatus == null)) {
                    if (mCertifyListener != null) {
                        mCertifyListener.OnFail();
                    }
                    return;
                }
                // For example, "9000" calls onSuccess and "6001" calls OnCancle, while "6002",
                // "4000" or any unknown code such as "1234" calls OnFail. "9001" calls nothing.
                switch (resultStatus) {
                    // 9000 成功
                    case "9000":
                        if (mCertifyListener != null) {
                            mCertifyListener.onSuccess();
                        }
                        break;
                    // 6001 操作中途取消
                    case "6001":
                        if (mCertifyListener != null) {
                            mCertifyListener.OnCancle();
                        }
                        break;
                    // 9001 不回调
                    case "9001":
                        break;
                    case "6002":
                    case "4000":
                    default:
                        if (mCertifyListener != null) {
                            mCertifyListener.OnFail();
                        }
                        break;
                }
            }
        });
        return this;
    }

    /**
     * Forward from the Activity's onNewIntent so that a deep-link return to an existing instance
     * is checked.
     */
    public void onNewIntent(Intent intent) {
        Log.d("", TAG + "  onNewIntent");
        queryCertifyResult(intent);
    }

    public void onResume() {
        Log.d("", TAG + "   onResume " + waitForResult);
        // Fires at most once per SDK response, because the flag is cleared before the listener
        // runs.
        if (waitForResult) {
            waitForResult = false;
            Log.d("", "业务查询认证结果, certifyId : " + certifyId);
            if (mCertifyListener != null) {
                mCertifyListener.OnQueryCertifyResult();
            }
        }
    }



    protected void queryCertifyResult(Intent intent) {
        // 从深链中获取认证结果。
        Log.d("", TAG + "queryCertifyResult  " + intent);
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String param = uri.getQueryParameter("queryResult");
        Log.d("", TAG + param);
        // Only the exact string "true" counts. It clears the pending flag and queries here, so the
        // following onResume does not query again.
        if ("true".equals(param)) {
            waitForResult = false;
            Log.d("", TAG + "结果页调期，业务查询认证结果, certifyId : " + certifyId);
            if (mCertifyListener != null) {
                mCertifyListener.OnQueryCertifyResult();
            }
        }
    }

    public AlipayCertifyTools setOnCertifyListener(OnCertifyListener listener) {
        this.mCertifyListener = listener;
        return this;
    }

    /**
     * A public field that can also be assigned directly; while it is null, every outcome is
     * dropped without notice.
     */
    public OnCertifyListener mCertifyListener;

    /**
     * The first three callbacks come from the SDK response. OnQueryCertifyResult only signals that
     * the implementer should fetch the certification result itself.
     */
    public interface OnCertifyListener {
        void onSuccess();

        void OnFail();

        void OnCancle();

        void OnQueryCertifyResult();
    }

}
