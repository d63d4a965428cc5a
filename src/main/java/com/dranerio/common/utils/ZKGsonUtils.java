/*
 * Hands out one shared Gson built when the class loads, so callers reuse a single
 * default-configured instance.
 */
package com.dranerio.common.utils;

import com.google.gson.Gson;

public class ZKGsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGsonInstance() {
        return GSON;
    }
}
