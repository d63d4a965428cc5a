// Stand-in for the COS SDK's CosXmlService (com.tencent.cos.xml): HTTP client for "<bucket>.cos.<region>.myqcloud.com" objects.
// A local run sets -Dcos.plainHttp=true: https hosts are then asked over plain http, so -Dhttp.proxyHost/Port reach the
// local stand-in server (an https request through a proxy would need a TLS tunnel). The app's isHttps(true) stays.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class CosXmlService {
    private final CosXmlServiceConfig config;
    private final OkHttpClient client = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
    }

    public HttpUrl objectUrl(String bucket, String cosPath) {
        return new HttpUrl.Builder().scheme(config.https && !Boolean.getBoolean("cos.plainHttp") ? "https" : "http")
                .host(bucket + ".cos." + config.region + ".myqcloud.com")
                .addPathSegments(cosPath.startsWith("/") ? cosPath.substring(1) : cosPath).build();
    }

    public OkHttpClient client() {
        return client;
    }

    /** Cancels every running transfer of this service. */
    public void release() {
        client.dispatcher().cancelAll();
    }
}
