package com.baidu.crm.utils.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Looks resources up by name in the app's package.
 */
public class ResourcesManager {

    /**
     * Null when the app has no drawable of that name.
     */
    public static Drawable getDrawable(String name) {
        int id = getId(name, "drawable");
        return id == 0 ? null : SystemManager.getContext().getResources().getDrawable(id);
    }

    /**
     * Null when the app has no string of that name.
     */
    public static String getString(String name) {
        int id = getId(name, "string");
        return id == 0 ? null : SystemManager.getContext().getResources().getString(id);
    }

    /**
     * The status bar height in px from the system dimension, 0 when the system has none.
     */
    public static int j() {
        Resources resources = SystemManager.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    private static int getId(String name, String type) {
        Context context = SystemManager.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
