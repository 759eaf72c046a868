// Stand-in for the maker's closed SDK (commonkit httprequester): the shared Gson wrapper that parses
// responses and request models. Bad JSON gives null instead of an exception.
package com.baidu.commonkit.httprequester.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Type;

public class GsonHelper {

    /**
     * Numbers read into Object (maps, untyped data) stay Long when they are whole, so 2 is written
     * back as 2, not 2.0.
     */
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping()
            .create();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T a(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * A String is taken as JSON text already and comes back as it is: message bodies hold either
     * parsed JSON or its text, and both go through here before fromJson.
     */
    public static String toJson(Object object) {
        if (object instanceof String) {
            return (String) object;
        }
        return object == null ? null : GSON.toJson(object);
    }

    public static String c(Object object) {
        return toJson(object);
    }
}
