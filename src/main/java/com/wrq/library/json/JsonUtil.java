/*
 * Converts objects to and from JSON through one shared Gson instance that every call reuses.
 */
package com.wrq.library.json;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson2(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson2(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
