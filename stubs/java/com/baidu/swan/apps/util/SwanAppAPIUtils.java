// Stand-in for the maker's closed mini-program engine: Android version checks.
package com.baidu.swan.apps.util;

import android.os.Build;

public class SwanAppAPIUtils {

    public static boolean hasTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isAtLeastAndroid14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }
}
