package com.baidu.swan.api.models;

import android.text.TextUtils;

/**
 * One lifecycle step (type, e.g. "onShow") of the mini-program launched by scheme.
 */
public class SwanAppLifecycleEvent {
    public final String scheme;
    public final String type;

    public SwanAppLifecycleEvent(String scheme, String type) {
        this.scheme = scheme;
        this.type = type;
    }

    /**
     * An event names both its mini-program's scheme and its step.
     */
    public static boolean isValid(SwanAppLifecycleEvent event) {
        return event != null && !TextUtils.isEmpty(event.scheme) && !TextUtils.isEmpty(event.type);
    }

    @Override
    public String toString() {
        return "SwanAppLifecycleEvent{scheme=" + scheme + ", type=" + type + "}";
    }
}
