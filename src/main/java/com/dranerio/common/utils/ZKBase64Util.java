package com.dranerio.common.utils;

import android.util.Base64;

public class ZKBase64Util {
    /** Accepts text with line breaks (as in a PEM body). */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /** One line, no wrapping, for request fields. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
