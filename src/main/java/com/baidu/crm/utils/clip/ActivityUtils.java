package com.baidu.crm.utils.clip;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.baidu.crm.utils.StringUtil;

public class ActivityUtils {

    /**
     * Makes the window full screen, hiding the status bar. Call before the content view is set.
     */
    public static void prepareActivity(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setupActivity(Activity activity) {
        prepareActivity(activity);
    }

    public static void copyText(Context context, String text) {
        StringUtil.copyToClipboard(context, text);
    }
}
