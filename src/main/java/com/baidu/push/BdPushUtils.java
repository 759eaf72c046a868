package com.baidu.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import java.util.List;

/**
 * The push library's helpers: its own preferences (bind ids, sound, icon, channel name), the
 * manifest meta-data that configures the vendor proxies, and process and device checks.
 */
public class BdPushUtils {
    public static final String PREFS = "bd_push";
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SharedPreferences prefs(Context context) {
        Context prefsContext = context != null ? context : appContext;
        return prefsContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Keeps the ids the push service gave on a successful bind; the bind parameters read them
     * back.
     */
    public static void saveBindInfo(Context context, String appId, String userId, String channelId, String requestId) {
        prefs(context).edit()
                .putString("app_id", appId)
                .putString("user_id", userId)
                .putString("channel_id", channelId)
                .putString("request_id", requestId)
                .apply();
    }

    public static String getUserId(Context context) {
        return prefs(context).getString("user_id", null);
    }

    public static String getChannelId(Context context) {
        return prefs(context).getString("channel_id", null);
    }

    /**
     * The package the push agent delivers to: this app.
     */
    public static String getAgentPackage(Context context) {
        return context.getPackageName();
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The application meta-data value as a string (numbers included), or null when absent.
     */
    public static String getMetaDataString(Context context, String key) {
        Bundle data = getMetaData(context);
        if (data == null || !data.containsKey(key)) {
            return null;
        }
        Object value = data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The application meta-data value as an int, or -1 when absent or not a number.
     */
    public static int getMetaDataInt(Context context, String key) {
        String value = getMetaDataString(context, key);
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
