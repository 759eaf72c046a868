// Stand-in for the maker's closed utility library: reads JSON values with fallbacks.
package com.baidu.swan.utils;

import android.text.TextUtils;

import org.json.JSONObject;

public class ParserUtils {
    /**
     * The string under key, fallback when json is null or the value is missing or empty.
     */
    public static String optString(JSONObject json, String key, String fallback) {
        String value = json == null ? null : json.optString(key);
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
