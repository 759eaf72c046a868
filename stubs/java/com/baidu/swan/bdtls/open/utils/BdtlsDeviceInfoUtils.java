// Stand-in for the engine's device description the secure transport (bdtls) sends in its hello.
package com.baidu.swan.bdtls.open.utils;

import android.os.Build;

public class BdtlsDeviceInfoUtils {

    /** "brand model android-version", e.g. "google Pixel 8 14". */
    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }
}
