// Stand-in for the maker's closed mini-program engine: asks the user to unlock the screen before a
// page opens over the lock screen.
package com.baidu.swan.apps.api.module.lockscreen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public class LockScreenHelper {

    public static boolean isScreenLocked() {
        KeyguardManager keyguard = (KeyguardManager) AppRuntime.a().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /**
     * Answers true at once when the screen is not locked; else asks to unlock over the mini-program's
     * activity and answers whether the user did.
     */
    public static void checkUnlock(Swan swan, TypedCallback<Boolean> callback) {
        if (!isScreenLocked()) {
            callback.onCallback(true);
            return;
        }
        requestUnlock(swan == null ? null : swan.getActivity(), callback);
    }

    public static void requestUnlock(Activity activity, TypedCallback<Boolean> callback) {
        KeyguardManager keyguard = activity == null ? null
                : (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callback.onCallback(false);
            return;
        }
        keyguard.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
                callback.onCallback(true);
            }

            @Override
            public void onDismissCancelled() {
                callback.onCallback(false);
            }

            @Override
            public void onDismissError() {
                callback.onCallback(false);
            }
        });
    }
}
