/*
 * A process-wide singleton over one private SharedPreferences file, created lazily from the
 * application context on the first getInstance call. Strings and booleans are stored directly,
 * reading back "" and false when absent. Beans are written as Gson JSON and read back as that raw
 * JSON string, for the caller to parse. Parcelables are written to a Parcel, marshalled and kept
 * as Base64, then read back as a rewound Parcel. Every write uses apply, so the disk write is
 * asynchronous but later reads see the value at once. A null bean or parcelable removes the key.
 */
package com.dranerio.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.dranerio.common.base.application.ZKBaseApplication;
import com.google.gson.Gson;

/**
 * Description: the app's key-value store (one SharedPreferences file); beans are kept as JSON, parcelables as
 * Base64 of their parcel.
 */
public class ZKSpUtil {
    private static final String SP_NAME = "zk_game_box";
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile ZKSpUtil instance;
    private final SharedPreferences sp;

    private ZKSpUtil(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first call needs ZKBaseApplication.getContext() to already return a context.
     */
    public static ZKSpUtil getInstance() {
        if (instance == null) {
            synchronized (ZKSpUtil.class) {
                if (instance == null) {
                    instance = new ZKSpUtil(ZKBaseApplication.getContext());
                }
            }
        }
        return instance;
    }

    public String getStringValue(String key) {
        return sp.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return sp.getBoolean(key, false);
    }

    public void setBooleanValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** The bean stored under key, as JSON; null when none is stored. */
    public String getBean(String key) {
        return sp.getString(key, null);
    }

    public void setBean(String key, Object bean) {
        if (bean == null) {
            removeValue(key);
        } else {
            // A fresh Gson is used for each write; getBean returns this JSON text unparsed.
            sp.edit().putString(key, new Gson().toJson(bean)).apply();
        }
    }

    public void saveObjP(String key, Parcelable obj) {
        if (obj == null) {
            removeValue(key);
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            obj.writeToParcel(parcel, 0);
            // NO_WRAP keeps the Base64 on one line, and getObjP decodes it with the same flag; the
            // finally block recycles the parcel even if writeToParcel throws.
            sp.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        } finally {
            parcel.recycle();
        }
    }

    /** A parcel positioned at its start, to be read by the stored type's CREATOR; null when none is stored. */
    public Parcel getObjP(String key) {
        String data = sp.getString(key, null);
        if (data == null) return null;
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data, so it is reset to 0 before the
        // caller reads. The returned Parcel comes from Parcel.obtain and is not recycled here.
        parcel.setDataPosition(0);
        return parcel;
    }

    public void removeValue(String key) {
        sp.edit().remove(key).apply();
    }
}
