// Stand-in for the maker's closed payment SDK (poly cashier): its log.
package com.baidu.poly.util;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i("poly", msg);
    }
}
