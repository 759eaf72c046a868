// Stand-in for the maker's closed mini-program engine: URL and page-path helpers.
package com.baidu.swan.apps.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class SwanAppUrlUtils {

    /**
     * url with each entry of params added as a query parameter.
     */
    public static String addParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    public static String b(String url, Map<String, String> params) {
        return addParams(url, params);
    }

    /**
     * A page path without its query and leading slashes: "/pages/a/a?x=1" gives "pages/a/a".
     */
    public static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int query = path.indexOf('?');
        String plain = query >= 0 ? path.substring(0, query) : path;
        int start = 0;
        while (start < plain.length() && plain.charAt(start) == '/') {
            start++;
        }
        return plain.substring(start);
    }
}
