/*
 * Reports when the app moves between foreground and background by counting started activities
 * through the Application's activity lifecycle callbacks. The constructor registers the callbacks
 * at once, and setListener can come later, but transitions before it are not reported.
 */
package com.baidu.push.manager.life;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 用来监听 应用是否位于 前台
 */
public class AppLifeManger {
    /**
     * Null until setListener is called. Each callback checks it before notifying.
     */
    public AppLifeListener listener;

    public AppLifeManger(Application application) {
        this.registerCallbacks(application);
    }

    public void setListener(AppLifeListener listener) {
        this.listener = listener;
    }

    public void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Count of started but not yet stopped activities. For example, A starts (0→1,
            // onForeground), B starts (1→2), A stops (2→1), B stops (1→0, onBackground).
            public int activityCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the step from 0 counts as entering the foreground, so the check comes
                // before the increment.
                if (activityCount == 0) {
                    // 应用程序转入前台
                    if (listener != null) {
                        listener.onForeground();
                    }
                }
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The decrement comes first so the check sees the count after this activity has
                // stopped.
                activityCount--;
                if (activityCount == 0) {
                    // 应用程序转入后台
                    if (listener != null) {
                        listener.onBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

}
