/*
 * Base for error actions that carry an error code and an optional fixed message, and display text
 * on the main thread. showMessage calls displayMessage directly when already on the main looper,
 * otherwise posts it there.
 */
package com.baidu.crm.manager.network;

import android.os.Handler;
import android.os.Looper;

public abstract class BaseNetErrorAction {
    public abstract int getErrorCode();

    public abstract String getMessage();

    protected abstract void displayMessage(String text);

    public void showMessage(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            displayMessage(text);
        } else {
            // A new main-looper Handler is made per call; the post runs displayMessage later, not
            // before showMessage returns.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    displayMessage(text);
                }
            });
        }
    }
}
