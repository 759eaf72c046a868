package com.baidu.crm.utils.toast;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.crm.utils.app.SystemManager;

/**
 * Short toasts on the application context. A new message replaces the one on screen. Calls from
 * other threads are posted to the main thread; empty messages show nothing.
 */
public class ToastUtil {
    /**
     * How long Toast.LENGTH_SHORT stays on screen.
     */
    public static final long SHORT_MILLIS = 2000;
    public static Toast toast;
    public static long shownAt;

    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(message));
            return;
        }
        cancel();
        toast = Toast.makeText(SystemManager.getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
        shownAt = SystemClock.uptimeMillis();
    }

    public static void show(String message) {
        showToast(message);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showSuccessToast(String message) {
        showToast(message);
    }

    public static void showWarningToast(String message) {
        showToast(message);
    }

    public static void m(String message) {
        showToast(message);
    }

    public static void k(String message) {
        showToast(message);
    }

    /**
     * True while the last toast is within its display time and not cancelled.
     */
    public static boolean isShowing() {
        return toast != null && SystemClock.uptimeMillis() - shownAt < SHORT_MILLIS;
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Back in the foreground no earlier toast is shown again: the one cut off when the app left
     * is forgotten.
     */
    public static void onAppForeground() {
        toast = null;
    }
}
