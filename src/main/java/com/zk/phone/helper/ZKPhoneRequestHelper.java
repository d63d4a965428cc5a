/*
 * Signs, encrypts and sends cloud-phone requests, and also stores objects as hex strings in
 * SharedPreferences. connectServer takes one millisecond timestamp as the nonce. It uses that
 * value in the signed parameters from getCommonHead and as the Triple DES IV and createTime of the
 * body from createRequestBody, so both are built from the same number. The integer type chooses
 * both the body fields and the relative path from getUrl. handlerRetrofit reports the response
 * text or an error string to the callback under that same type. The Retrofit proxy is built lazily
 * and kept in a static field.
 */
package com.zk.phone.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dranerio.common.bean.ZKUserInfoBean;
import com.dranerio.core.http.httpbase.interceptor.loging.LogInterceptor;
import com.zk.phone.NetworkCallBack;
import com.zk.phone.bean.SettingParamsBean;
import com.zk.phone.retrofit.RetrofitApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 云手机掉接口帮助类
 */
public class ZKPhoneRequestHelper {
    /**
     * Cached proxy, created on the first getRetrofitApi call and reused by every later call.
     */
    public static RetrofitApi sRetrofitApi = null;
    /**
     * Device id cached by getUUID; once it is non-null it is returned without reading the system
     * settings again.
     */
    public static String sConnectUuid;

    /**
     * Builds the proxy only when the cache is empty, with a logging interceptor and a Gson
     * converter; relative paths from getUrl are resolved against the fixed base URL.
     */
    public static RetrofitApi getRetrofitApi() {
        if (sRetrofitApi == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new LogInterceptor());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://paas.armvm.com/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();
            sRetrofitApi = retrofit.create(RetrofitApi.class);
        }
        return sRetrofitApi;
    }

    /**
     * Nothing is sent when paramsBean is null or when type has no path (any value outside 1 to 5),
     * and in those cases callBack is never invoked.
     */
    public static void connectServer(SettingParamsBean paramsBean, String padCode, int type, NetworkCallBack callBack) {
        if (paramsBean != null) {
            // This single value feeds the body IV, the createTime field, the nonce parameter and
            // the signature, so they always agree for one request.
            long nonce = System.currentTimeMillis();
            RequestBody requestBody = createRequestBody(paramsBean, padCode, type, nonce);
            HashMap<String, String> headMaps = getCommonHead(nonce, paramsBean);
            String url = getUrl(type);
            if (!TextUtils.isEmpty(url)) {
                Call<ResponseBody> call = getRetrofitApi().connectServer(url, headMaps, requestBody);
                handlerRetrofit(call, callBack, type);
            }
        }
    }

    /**
     * Posts the toast to the UI thread so callers on network threads can use it; a null activity
     * is ignored.
     */
    public static void showToast(Activity activity, String message) {
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * 获取存储的对象
     *
     * @param sharedPreferences 存储空间
     * @param key               key
     * @return 存储的对象
     */
    public static Object readObject(Context context, String sharedPreferences, String key) {
        // Returns null when the key is absent, when its stored value is empty, or when an IO or
        // class-loading error is caught.
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
            if (sp.contains(key)) {
                String string = sp.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {
                    //将16进制的string类型的数据转化为字符数组=>对象流=>字节数组=>Object，对象流的写入一般也是在字节数组的基础上进行的
                    byte[] stringToBytes = stringToBytes(string);
                    ByteArrayInputStream bais = new ByteArrayInputStream(stringToBytes);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    // The stored class must still be loadable; otherwise the
                    // ClassNotFoundException branch runs and null is returned.
                    return ois.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 存储对象到SharedPreferences
     *
     * @param sharedPreferences 存储空间
     * @param key               key
     * @param obj               存储对象
     */
    public static void saveObject(Context context, String sharedPreferences, String key, Object obj) {
        // Uses Java serialization, so obj and its fields must be Serializable; otherwise the
        // IOException branch logs the failure and nothing is written.
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            //内存流，对象=>转为为字节数组
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            String string = bytesToHexString(baos.toByteArray());//将字节流数组转化为16进制的string类型的数据
            editor.putString(key, string);
            // commit writes synchronously, so a readObject call right after sees the new value.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * Encodes each byte as two uppercase hex digits, zero-padded: byte 10 gives "0A" and byte -5
     * gives "FB". This is the form that stringToBytes accepts back.
     */
    private static String bytesToHexString(byte[] bArray) {
        if (bArray == null) {
            return null;
        }
        if (bArray.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending; without it, -1 would
            // become "ffffffff" instead of "ff".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Inverse of bytesToHexString. It accepts either case and surrounding spaces, and returns null
     * for an odd length or any non-hex character.
     */
    public static byte[] stringToBytes(String hexString) {
        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch;  // 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); ////两位16进制数中的第一位(高位*16)
            int int_ch3;
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch3 = (hex_char1 - 48) * 16;   //// 0 的Ascll - 48
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch3 = (hex_char1 - 55) * 16; //// A 的Ascll - 55 = 10
            else
                return null;
            // The second increment consumes the low digit, so each loop pass advances two
            // characters and i / 2 is the output index. For example, "0A" gives 0*16 plus
            // 65-55=10, which is byte 10.
            i++;
            char hex_char2 = hexString.charAt(i); ///两位16进制数中的第二位(低位)
            int int_ch4;
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch4 = (hex_char2 - 48); //// 0 的Ascll - 48
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch4 = hex_char2 - 55; //// A 的Ascll - 55 = 10
            else
                return null;
            int_ch = int_ch3 + int_ch4;
            retData[i / 2] = (byte) int_ch;//将转化后的数放入Byte里
        }
        return retData;
    }

    /**
     * Returns the 32-digit lowercase hex MD5 of the UTF-8 text, or null for empty input or when
     * MD5 or UTF-8 is unavailable.
     */
    private static String md5(String paramString) {
        String result = null;
        if (!TextUtils.isEmpty(paramString)) {
            try {
                MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
                byte[] arrayOfByte = localMessageDigest.digest(paramString.toString()
                        .getBytes("UTF-8"));
                StringBuffer localStringBuffer = new StringBuffer(arrayOfByte.length * 2);
                for (int i : arrayOfByte) {
                    // Values below 16 get a leading zero so that each byte contributes exactly two
                    // digits.
                    if ((i & 0xFF) < 16) localStringBuffer.append("0");
                    localStringBuffer.append(Integer.toHexString(i & 0xFF));
                }
                result = localStringBuffer.toString();
            } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
                localNoSuchAlgorithmException.printStackTrace();
            } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                localUnsupportedEncodingException.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Encrypts reqParam with DESede in CBC mode, using the nonce as IV, Base64-encodes the result
     * without line breaks and wraps it as a JSON object with createTime and msg. Returns null for
     * blank input or on any crypto error, such as a key shorter than the 24 bytes DESedeKeySpec
     * requires.
     */
    public static String encryptParams(String reqParam, String key, long nonce) {
        if (reqParam == null || "".equals(reqParam.trim())) return null;
        String result = null;
        try {
            Cipher per;
            per = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey keys = keyFactory.generateSecret(new DESedeKeySpec(key.getBytes("UTF-8")));
            // A DESede IV must be 8 bytes, and putLong fills exactly that in big-endian order;
            // nonce 1 gives seven zero bytes followed by 0x01.
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.BIG_ENDIAN);
            buffer.putLong(nonce);
            byte[] array = buffer.array();
            per.init(Cipher.ENCRYPT_MODE, keys, new IvParameterSpec(array));
            byte[] cipher = per.doFinal(reqParam.getBytes("UTF-8"));
            result = new String(Base64.encode(cipher, Base64.NO_WRAP),
                    "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("createTime", nonce);
                json.put("msg", result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        } else {
            return null;
        }
    }

    /**
     * Produces appkey, auth_ver and nonce plus s, which is the MD5 of their names and values
     * concatenated and followed by the secret key. For example, appkey "k", nonce 5 and secret "x"
     * hash "appkeykauth_ver3nonce5x". The secret itself is never put in the map.
     */
    public static HashMap<String, String> getCommonHead(long nonce, SettingParamsBean paramsBean) {
        HashMap<String, String> heards = new HashMap<String, String>(4);
        heards.put("appkey", paramsBean.getAppkey());
        heards.put("auth_ver", "3");
        heards.put("nonce", String.valueOf(nonce));
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("appkey").append(paramsBean.getAppkey())
                .append("auth_ver").append("3").append("nonce").append(nonce)
                .append(paramsBean.getSecretKey());
        heards.put("s", md5(sBuilder.toString()));
        return heards;
    }

    /**
     * Runs the call asynchronously and hands the outcome to callBack with the same type. On
     * success this is the body text, on an HTTP error a type/code/error string, and on a transport
     * failure the formatted throwable message.
     */
    private static void handlerRetrofit(Call<ResponseBody> call, NetworkCallBack callBack, int type) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String contents = null;
                try {
                    if (response.isSuccessful()) {
                        // If reading the body throws, contents stays null and the callback still
                        // runs and receives null.
                        contents = response.body().string();
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        contents = String.format("type: %s, code: %s, errrInfo: %s", type, response.code(),
                                errorBody != null ? errorBody.string() : response.message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("handlerRetrofit", String.format("type: %s, onResponse contents: %s", type, contents));
                if (callBack != null) {
                    callBack.callBack(type, contents);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("handlerRetrofit", "onFailure info: " + t.getMessage());
                if (callBack != null) {
                    String errrInfo;
                    errrInfo = t.getMessage();
                    // A fixed text replaces an empty throwable message so the callback always gets
                    // a non-empty error string.
                    if (TextUtils.isEmpty(errrInfo)) {
                        errrInfo = "retrofit callBack failed!";
                    }
                    errrInfo = String.format("type: %s, errrInfo: %s", type, errrInfo);
                    if (callBack != null) {
                        callBack.callBack(type, errrInfo);
                    }
                }
            }
        });
    }

    /**
     * 获取连接的UUID
     *
     * @return UUID
     */
    public static String getUUID(Application application) {
        if (sConnectUuid != null) {
            return sConnectUuid;
        }
        try {
            sConnectUuid = Settings.System.getString(application.getContentResolver(), Settings.System.ANDROID_ID);
            if (TextUtils.isEmpty(sConnectUuid)) {
                sConnectUuid = "a0eebc999c0b4ef8bb6d6bb9bd380a11";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sConnectUuid;
    }

    /**
     * Builds the fields for type, serializes them with Gson, encrypts them through encryptParams
     * and wraps the result as a JSON request body. Type 1 sends paging, types 2 and 3 send the
     * user uid and padCode, and types 4 and 5 send padCode in a one-element list. Any other type
     * sends an empty object.
     */
    public static RequestBody createRequestBody(SettingParamsBean paramsBean, String padCode, int type, long nonce) {
        Gson gson = new Gson();
        HashMap<String, Object> bodyParams = new HashMap<>();
        switch (type) {
            case 1:
                int page = 1, rows = 500;
                try {
                    // Both page and rows must be non-empty to replace the defaults 1 and 500. A
                    // parse failure keeps whatever was assigned before it: page "2" with rows "x"
                    // sends page 2 and rows 500.
                    if (!TextUtils.isEmpty(paramsBean.getPage()) && !TextUtils.isEmpty(paramsBean.getRows())) {
                        page = Integer.valueOf(paramsBean.getPage());
                        rows = Integer.valueOf(paramsBean.getRows());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bodyParams.put("page", page);
                bodyParams.put("rows", rows);
                break;
            case 2:
                // There is no break here, so type 2 adds onlineTime 1800 and then continues into
                // case 3, also sending uuid and padCode.
                bodyParams.put("onlineTime", 1800);
            case 3:
                bodyParams.put("uuid", ZKUserInfoBean.getLoginBean().getUid());
                bodyParams.put("padCode", padCode);
                break;
            case 4:
                List<String> strings = new ArrayList<>();
                strings.add(padCode);
                bodyParams.put("padCodes", strings);
                break;
            case 5:
                List<String> mList = new ArrayList<>();
                mList.add(padCode);
                // For type 5 the padCode argument is sent as the single task id.
                bodyParams.put("taskIds", mList);
                break;
            default:
                break;
        }
        String send = gson.toJson(bodyParams);
        String body = encryptParams(send, paramsBean.getDesKey(), nonce);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body);
    }

    /**
     * Maps types 1 to 5 to the device-info, connect, disconnect, screenshot and screenshot-info
     * paths. Any other value gives null, which makes connectServer skip the request.
     */
    private static String getUrl(int type) {
        String url = null;
        switch (type) {
            case 1:
                url = "auth/device/infos.html";
                break;
            case 2:
                url = "auth/device/connect.html";
                break;
            case 3:
                url = "auth/device/disconnect.html";
                break;
            case 4:
                url = "command/pad/screenshot.html";
                break;
            case 5:
                url = "command/pad/screenshot-info.html";
                break;
            default:
                break;
        }
        return url;
    }
}
