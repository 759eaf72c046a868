// Stand-in for the maker's closed runtime library: the application the code runs in.
package com.baidu.searchbox.common.runtime;

import android.app.Application;
import android.content.Context;

public class AppRuntime {
    /**
     * The application context, taken from the running process.
     */
    public static Context a() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Context getAppContext() {
        return a();
    }

    public static Application getApplication() {
        return (Application) a();
    }
}
