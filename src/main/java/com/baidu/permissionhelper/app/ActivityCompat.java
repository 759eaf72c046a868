/*
 * Requests runtime permissions across API levels. On API 23 and above, both request methods hand
 * the request to ActivityCompatApi23, which asks the system. Below that level,
 * requestPermissionsWithFallback posts a task to the main looper. The task reads the current grant
 * state of each permission from PackageManager and passes the results to the callback in the same
 * shape as a system result. requestPermissions uses this fallback only when the activity itself
 * implements the callback interface; otherwise a call made below API 23 does nothing.
 */
package com.baidu.permissionhelper.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.permissionhelper.ApiUtil;
import com.baidu.permissionhelper.context.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static void requestPermissions(final Activity activity, final String[] permissions,
                                          final int requestCode) {
        if (ApiUtil.isApi23OrAbove()) {
            ActivityCompatApi23.requestPermissions(activity, permissions, requestCode);
        } else if (activity instanceof OnRequestPermissionsResultCallback) {
            requestPermissionsWithFallback(activity, permissions, requestCode, (OnRequestPermissionsResultCallback) activity);
        }
    }

    public static void requestPermissionsWithFallback(final Activity activity,
                                                      final String[] permissions,
                                                      final int requestCode,
                                                      final OnRequestPermissionsResultCallback callback) {
        if (ApiUtil.isApi23OrAbove()) {
            ActivityCompatApi23.requestPermissions(activity, permissions, requestCode);
        } else if (!activity.isFinishing() && callback != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posting delays the callback until after this method returns and always runs it on
            // the main thread.
            mainHandler.post(new Runnable() {
                public void run() {
                    int[] grantResults = new int[permissions.length];
                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();
                    int permissionCount = permissions.length;


                    for (int i = 0; i < permissionCount; ++i) {
                        // checkPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED
                        // (-1), so two permissions with only the first granted give [0, -1].
                        grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                    }

                    callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            });
        }

    }

    public static boolean shouldShowRationale(final Activity activity, final String permission) {
        if (ApiUtil.isApi23OrAbove()) {
            return ActivityCompatApi23.shouldShowRationale(activity, permission);
        } else {
            // Before API 23, permissions are not requested at runtime, so no rationale is ever
            // reported.
            return false;
        }
    }
}
