/*
 * Builds one Retrofit lazily on the first getApi call and reuses it for every service afterwards.
 * The api host is read only at that build, so it must already be set, and a later host change
 * never reaches this client. Each request passes the token interceptor first, then the log
 * interceptor, so the logged request already carries the header.
 */
package com.dranerio.common.http;

import com.dranerio.common.bridge.ZKBridgeManager;
import com.dranerio.common.bridge.ZKIBridge;
import com.dranerio.common.bridge.mine.IIMineBridge;
import com.dranerio.common.host.ZKHostManager;
import com.dranerio.core.http.httpbase.interceptor.loging.LogInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description: the API client: Retrofit with Gson on ZKHostManager's api host; the logged-in user's token goes in the
 * "token" header of every request.
 */
public class ZKHttpApi {
    public static final ZKHttpApi INSTANCE = new ZKHttpApi();

    private Retrofit retrofit;

    private ZKHttpApi() {
    }

    public <T> T getApi(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Synchronized so that two threads calling getApi at the same moment cannot each build a
     * client.
     */
    private synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        // The token is read when each request is sent, so a login or logout
                        // applies to the next call without rebuilding the client.
                        String token = getToken();
                        if (token != null && !token.isEmpty()) {
                            request.header("token", token);
                        }
                        return chain.proceed(request.build());
                    })
                    .addInterceptor(new LogInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ZKHostManager.INSTANCE.getApiHost())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static String getToken() {
        Map<String, ZKIBridge> store = ZKBridgeManager.getBridgesStore();
        // No token, and so no header, while the bridge store is not yet created or no mine bridge
        // is registered under that name.
        ZKIBridge bridge = store == null ? null : store.get(IIMineBridge.class.getSimpleName());
        return bridge instanceof IIMineBridge ? ((IIMineBridge) bridge).getToken() : null;
    }
}
