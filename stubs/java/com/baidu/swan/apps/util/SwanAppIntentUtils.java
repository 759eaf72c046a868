// Stand-in for the maker's closed mini-program engine: bundle reads that never throw.
package com.baidu.swan.apps.util;

import android.os.Bundle;

public class SwanAppIntentUtils {

    public static String safeGetString(Bundle bundle, String key) {
        try {
            return bundle == null ? null : bundle.getString(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean safeGetBoolean(Bundle bundle, String key, boolean fallback) {
        try {
            return bundle == null ? fallback : bundle.getBoolean(key, fallback);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
