// Stand-in for the maker's closed mini-program engine: its log, written to logcat under "SwanApp:"
// tags.
package com.baidu.swan.apps.console;

import android.util.Log;

public class SwanAppLog {

    public static void i(String tag, String msg) {
        Log.i("SwanApp:" + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.d("SwanApp:" + tag, String.valueOf(msg));
    }

    public static void o(String tag, String msg) {
        Log.e("SwanApp:" + tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        o(tag, msg);
    }
}
