// Stand-in for the maker's closed mini-program engine: the engine's toasts (plain and loading),
// shown as Android toasts; a new one replaces the one showing.
package com.baidu.swan.apps.toast;

import android.content.Context;
import android.widget.Toast;

public class UniversalToast {
    public static Toast current;
    public final Context context;
    public final CharSequence text;
    public int durationSeconds = 2;
    public boolean maskEnabled;
    public ToastTemplate template;

    public UniversalToast(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public static UniversalToast makeText(Context context, CharSequence text) {
        return new UniversalToast(context, text);
    }

    public static UniversalToast makeText(Context context, int textRes) {
        return new UniversalToast(context, context.getText(textRes));
    }

    public void show() {
        showToast();
    }

    public UniversalToast setDuration(int seconds) {
        durationSeconds = seconds;
        return this;
    }

    /**
     * A mask keeps touches from the page while the toast shows; Android toasts take none anyway.
     */
    public UniversalToast setMaskEnabled(boolean enabled) {
        maskEnabled = enabled;
        return this;
    }

    public UniversalToast setTemplate(ToastTemplate template) {
        this.template = template;
        return this;
    }

    public void showToast() {
        cancelToast();
        current = Toast.makeText(context, text, durationSeconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        current.show();
    }

    /**
     * A toast with a spinner; the stand-in shows the text alone. cancellable is whether a tap on the
     * page ends it.
     */
    public void showLoading(boolean cancellable) {
        showToast();
    }

    public static void cancelToast() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
