// Stand-in for the maker's closed mini-program engine: asks Android for runtime permissions for the
// pages and routes each answer back to the page that asked, by request code. The host activity
// forwards the answers (through the embed view) to onRequestPermissionsResult.
package com.baidu.swan.apps.permission;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SwanAppPermission {
    public static final SwanAppPermission instance = new SwanAppPermission();
    public final Map<Integer, PermissionCallback> pending = new ConcurrentHashMap<>();

    public interface PermissionCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static SwanAppPermission getInstance() {
        return instance;
    }

    /**
     * Without an activity nothing can be asked, and callback hears nothing.
     */
    public void requestPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        if (activity == null) {
            return;
        }
        pending.put(requestCode, callback);
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Android's answer: goes to the callback waiting for requestCode; true when one was waiting.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.remove(requestCode);
        if (callback != null) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return callback != null;
    }
}
