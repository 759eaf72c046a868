package com.baidu.newbridge.application.swan.utils;

import android.text.TextUtils;

public class SwanPageUtils {
    public static final String SWAN_HOME = "aipurchaser://swan/YOUR_SWAN_APP_KEY";

    /**
     * A page path of the app's mini-program ("pages/x/index?id=1") becomes its full URL; a full
     * mini-program URL stays as it is and an empty one is the home page.
     */
    public static String getSwanUrl(String resource) {
        if (TextUtils.isEmpty(resource)) {
            return SWAN_HOME;
        }
        if (resource.startsWith("aipurchaser://")) {
            return resource;
        }
        return SWAN_HOME + (resource.startsWith("/") ? "" : "/") + resource;
    }
}
