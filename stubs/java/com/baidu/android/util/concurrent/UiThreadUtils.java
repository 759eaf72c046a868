// Stand-in for the maker's closed utility library: UI-thread checks.
package com.baidu.android.util.concurrent;

import android.os.Looper;

public class UiThreadUtils {

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
