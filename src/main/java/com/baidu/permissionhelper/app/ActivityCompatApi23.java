/*
 * Thin wrappers over the API 23 Activity permission calls. The annotations only silence lint, so
 * callers must check the API level first, as ActivityCompat does.
 */
package com.baidu.permissionhelper.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;

@TargetApi(23)
@SuppressLint("NewApi")
public class ActivityCompatApi23 {


    public interface RequestPermissionsRequestCodeValidator {
        void validateRequestPermissionsRequestCode(int requestCode);
    }

    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        // An activity that implements the validator gets to check the request code before the
        // system request is made.
        if (activity instanceof RequestPermissionsRequestCodeValidator) {
            ((RequestPermissionsRequestCodeValidator) activity).validateRequestPermissionsRequestCode(requestCode);
        }

        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRationale(final Activity activity, final String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
