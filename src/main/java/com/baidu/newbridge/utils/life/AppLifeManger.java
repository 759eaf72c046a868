/*
 * Turns per-activity start and stop callbacks into single app foreground and background events by
 * counting started activities. The constructor registers the callbacks at once, but events only
 * reach a listener set later through setListener. The counter goes on moving while no listener is
 * set, so the first event after setListener still fires at the right transition.
 */
package com.baidu.newbridge.utils.life;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.newbridge.activity.SplashActivity;

public class AppLifeManger {

    /**
     * Read from inside the anonymous callbacks on every event, so replacing it takes effect at the
     * next start or stop.
     */
    public AppLifeListener listener;

    public AppLifeManger(Application application) {
        registerLifecycleCallbacks(application);
    }

    public void setListener(AppLifeListener listener) {
        this.listener = listener;
    }

    public void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // number of started activities, the splash screen excluded
            public int activityCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The splash activity is left out of the count on both start and stop, so showing
                // it neither raises nor ends a foreground session.
                if (activity instanceof SplashActivity) {
                    return;
                }

                // Foreground fires only on the 0 to 1 step: A started (0 to 1, foreground), B
                // started (1 to 2), A stopped (2 to 1), B stopped (1 to 0, background).
                if (activityCount == 0 && listener != null) {
                    listener.onAppForeground();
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
                if(activity instanceof SplashActivity){
                    return;
                }
                // The decrement runs before the check, so background fires on the stop that brings
                // the count to zero.
                activityCount--;
                if (activityCount == 0 && listener != null) {
                    listener.onAppBackground();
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

    public static AppLifeListener getListener(AppLifeManger manger) {
        return manger.listener;
    }
}
