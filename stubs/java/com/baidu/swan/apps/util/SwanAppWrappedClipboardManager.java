// Stand-in for the maker's closed mini-program engine: the system clipboard.
package com.baidu.swan.apps.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class SwanAppWrappedClipboardManager {
    public final ClipboardManager clipboard;

    public SwanAppWrappedClipboardManager(Context context) {
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static SwanAppWrappedClipboardManager newInstance(Context context) {
        return new SwanAppWrappedClipboardManager(context);
    }

    public void setText(CharSequence text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }
}
