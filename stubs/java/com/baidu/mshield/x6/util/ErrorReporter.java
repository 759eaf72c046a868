// Stand-in for the maker's closed security SDK (mshield): its error reporter, which here only logs.
package com.baidu.mshield.x6.util;

import android.util.Log;

public class ErrorReporter {
    public static void report(Throwable e) {
        Log.w("ErrorReporter", e);
    }
}
