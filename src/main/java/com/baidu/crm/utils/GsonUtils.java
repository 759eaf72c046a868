/*
 * Static JSON helpers that send every call through one shared Gson instance built with default
 * settings.
 */
package com.baidu.crm.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {
    public static final Gson GSON = new Gson();

    /**
     * Null for a null or empty string.
     */
    public static <T> T fromJson(String json, Type type) {
        // Malformed JSON is not caught here; Gson's JsonSyntaxException reaches the caller.
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
