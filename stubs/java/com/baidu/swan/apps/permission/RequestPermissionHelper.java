// Stand-in for the maker's closed mini-program engine: asks for runtime permissions. Granted ones are
// answered at once; otherwise the system asks the user over the activity, and the answer comes when
// the activity forwards its onRequestPermissionsResult here.
package com.baidu.swan.apps.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class RequestPermissionHelper {
    public static final int ERROR_DENIED = 1;
    public static final int ERROR_NO_ACTIVITY = 2;
    private static final SparseArray<RequestPermissionListener> PENDING = new SparseArray<>();

    public static void requestPermissions(String[] permissions, int requestCode, Context context,
            RequestPermissionListener listener) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGranted("permission granted");
        } else if (!(context instanceof Activity)) {
            listener.onDenied(ERROR_NO_ACTIVITY, "no activity to ask in");
        } else {
            synchronized (PENDING) {
                PENDING.put(requestCode, listener);
            }
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }

    /**
     * The user's answer to a request made here; false when requestCode is not one of them.
     */
    public static boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RequestPermissionListener listener;
        synchronized (PENDING) {
            listener = PENDING.get(requestCode);
            PENDING.remove(requestCode);
        }
        if (listener == null) {
            return false;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGranted("permission granted");
        } else {
            listener.onDenied(ERROR_DENIED, "permission denied");
        }
        return true;
    }
}
