/*
 * Thin wrappers over android.util.Log that pass messages through String.valueOf, so a null message
 * logs as "null". Only debug uses the fixed tag.
 */
package com.baidu.crm.utils.log;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "LogUtil";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void infoTagged(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
