// Stand-in for the maker's closed mini-program engine: differences between Android versions.
package com.baidu.swan.apps.util;

import android.os.Build;

public class SwanAppCompat {

    /** Android 13 and newer confirm a copy to the clipboard themselves. */
    public static boolean hasSystemCopyToast() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
