// Stand-in for the maker's closed web engine: which process the code runs in.
package com.baidu.webkit.internal.utils;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {

    /**
     * True in the app's main process (the one named like the package).
     */
    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }
}
