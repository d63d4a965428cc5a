/*
 * Declares the single POST call used by every request. The relative path is inserted without
 * re-encoding so its slashes stay, the signed map goes into the query string, and the encrypted
 * body is sent as JSON.
 */
package com.zk.phone.retrofit;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 云手机逻辑接口
 */
public interface RetrofitApi {
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("{path}")
    Call<ResponseBody> connectServer(@Path(value = "path", encoded = true) String path,
                                     @QueryMap HashMap<String, String> headMaps, @Body RequestBody requestBody);
}
