// Stand-in for the maker's closed process/IPC library: which process the code runs in.
package com.baidu.searchbox.process.ipc.util;

import android.app.Application;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class ProcessUtils {

    /** True in the app's main process (the one named like the package). */
    public static boolean c() {
        return isMainProcess();
    }

    public static boolean isMainProcess() {
        return AppRuntime.a().getPackageName().equals(Application.getProcessName());
    }
}
