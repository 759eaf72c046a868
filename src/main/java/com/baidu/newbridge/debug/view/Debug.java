package com.baidu.newbridge.debug.view;

import android.app.Activity;

import com.baidu.newbridge.utils.function.APP;

/**
 * The debug switch of developer builds: while open, MockManager may answer requests from mock data.
 * Closed in release builds, where the screen hooks below do nothing.
 */
public class Debug {
    public static Debug instance = new Debug();

    public static Debug getInstance() {
        return instance;
    }

    public boolean isOpen() {
        return APP.isDebug();
    }

    public void attach(Activity activity) {
    }

    public void detach(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause() {
    }

    public void onAppBackground() {
    }

    public void onExit(Activity activity) {
    }
}
