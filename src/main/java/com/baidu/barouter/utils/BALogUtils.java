package com.baidu.barouter.utils;

import android.util.Log;

/**
 * The router's debug log.
 */
public class BALogUtils {
    public static void log(Object msg) {
        Log.d("BARouter", String.valueOf(msg));
    }
}
