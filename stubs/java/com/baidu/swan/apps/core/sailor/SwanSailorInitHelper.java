// Stand-in for the maker's closed mini-program engine: starts its web kernel (sailor) once; this
// stand-in's kernel is the system WebView, ready at once, so listeners hear it right away.
package com.baidu.swan.apps.core.sailor;

import android.content.Context;

public class SwanSailorInitHelper {
    public static volatile SwanSailorInitHelper instance;
    public final Context context;
    public volatile boolean initialized;

    public SwanSailorInitHelper(Context context) {
        this.context = context;
    }

    public static synchronized SwanSailorInitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SwanSailorInitHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void initSailor(OnSailorInitListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onInitFinished();
        }
    }

    public interface OnSailorInitListener {
        void onInitFinished();
    }
}
