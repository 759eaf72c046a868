// Stand-in for the maker's closed mini-program engine: the runtime holding the mini-program that is
// loaded now and the activity it runs in.
package com.baidu.swan.apps.runtime;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class Swan {
    public static final Swan instance = new Swan();
    public SwanApp app;
    public WeakReference<Activity> activity = new WeakReference<>(null);

    public static Swan I() {
        return instance;
    }

    /**
     * The activity the current mini-program runs in, null when none runs or it is gone.
     */
    public Activity e() {
        return activity.get();
    }

    public synchronized void load(SwanApp swanApp, Activity host) {
        app = swanApp;
        activity = new WeakReference<>(host);
    }

    /**
     * Unloads swanApp when it is still the current one.
     */
    public synchronized void release(SwanApp swanApp) {
        if (app == swanApp) {
            app = null;
            activity = new WeakReference<>(null);
        }
    }
}
