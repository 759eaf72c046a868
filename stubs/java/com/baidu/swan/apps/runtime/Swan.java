// Stand-in for the maker's closed mini-program engine: the runtime holding the mini-program that is
// loaded now and the activity it runs in.
package com.baidu.swan.apps.runtime;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.content.Context;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.framework.ISwanFrameContainer;

import java.lang.ref.WeakReference;

public class Swan {
    public static final Swan instance = new Swan();
    public SwanApp app;
    public WeakReference<Activity> activity = new WeakReference<>(null);
    /**
     * The container showing the current mini-program, or null.
     */
    public ISwanFrameContainer container;

    public static Swan get() {
        return instance;
    }

    public SwanApp getApp() {
        return app;
    }

    public SwanApp E() {
        return app;
    }

    public Activity getActivity() {
        return e();
    }

    /**
     * The current mini-program's app key, "" when none runs.
     */
    public String getAppId() {
        SwanApp current = app;
        return current == null ? "" : current.id;
    }

    public ISwanFrameContainer getFrameContainer() {
        return app == null ? null : container;
    }

    public ISwanFrameContainer L() {
        return getFrameContainer();
    }

    public static Swan I() {
        return instance;
    }

    /**
     * Whether a mini-program is loaded.
     */
    public boolean W() {
        return app != null;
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
            container = null;
            activity = new WeakReference<>(null);
        }
    }

    public Context getAppContext() {
        return AppRuntime.a();
    }

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The main thread's handler.
     */
    public static Handler M() {
        return MAIN;
    }
}
