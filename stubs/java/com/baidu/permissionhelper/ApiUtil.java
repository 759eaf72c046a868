// Stand-in for the maker's permission helper library: its check of the running Android version.
package com.baidu.permissionhelper;

import android.os.Build;

public class ApiUtil {
    /**
     * Android 6.0 (API 23) is where permissions began to be asked at run time.
     */
    public static boolean isApi23OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
