/*
 * Typed static getters and setters over one SharedPreferences file, which each call looks up by
 * name through SystemManager's context.
 */
package com.baidu.crm.utils.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default SharedPreferences, read through the application context.
 */
public class PreferencesUtil {

    public static SharedPreferences getPreferences() {
        Context context = SystemManager.getContext();
        // The name packageName_preferences with private mode is the file
        // PreferenceManager.getDefaultSharedPreferences uses, so both see the same values.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value, but a process crash before the write can lose it.
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static boolean a(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }
}
