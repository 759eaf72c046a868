// Stand-in for the maker's closed mini-program engine: whether an activity can still show things.
package com.baidu.swan.apps.util;

import android.app.Activity;

public class SwanAppActivityUtils {

    /**
     * Not null, not finishing and not destroyed.
     */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAlive(Activity activity) {
        return isAlive(activity);
    }

    public static boolean isActivityValid(Activity activity) {
        return isAlive(activity);
    }
}
