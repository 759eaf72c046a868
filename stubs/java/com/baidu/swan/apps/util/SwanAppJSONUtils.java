// Stand-in for the maker's closed mini-program engine: JSON helpers that never throw.
package com.baidu.swan.apps.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SwanAppJSONUtils {

    /**
     * The JSON object in text, an empty object when text is empty or no JSON object.
     */
    public static JSONObject parseString(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (JSONException ignored) {
                // not a JSON object
            }
        }
        return new JSONObject();
    }

    public static JSONObject k(String text) {
        return parseString(text);
    }

    public static JSONObject parseJson(String text) {
        return parseString(text);
    }

    public static int getInt(JSONObject json, String key, int fallback) {
        return json == null ? fallback : json.optInt(key, fallback);
    }

    /**
     * Puts value under key and gives json back; a null object or key is left alone.
     */
    public static JSONObject setValue(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return json;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // a NaN or infinite number: left out
        }
        return json;
    }

    /**
     * Puts value under key and gives json back.
     */
    public static JSONObject put(JSONObject json, String key, Object value) {
        setValue(json, key, value);
        return json;
    }

    public static void putValue(JSONObject json, String key, Object value) {
        setValue(json, key, value);
    }

    public static void m(JSONObject json, String key, Object value) {
        setValue(json, key, value);
    }
}
