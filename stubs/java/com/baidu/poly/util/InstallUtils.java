// Stand-in for the maker's closed payment SDK (poly cashier): checks before it shows a window.
package com.baidu.poly.util;

import android.app.Activity;
import android.content.Context;

public class InstallUtils {
    /**
     * True for an activity that is neither finishing nor destroyed, the only context a dialog can
     * be shown on.
     */
    public static boolean isValidActivity(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
