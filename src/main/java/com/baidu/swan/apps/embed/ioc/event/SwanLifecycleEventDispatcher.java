/*
 * Delivers lifecycle events to callbacks kept per scheme in a map. dispatchEvent drops invalid
 * events, looks up the event's scheme and calls each non-null callback in turn. Dispatch is
 * synchronized, so events are handled one at a time.
 */
package com.baidu.swan.apps.embed.ioc.event;

import android.util.Log;

import com.baidu.swan.api.callbacks.ISwanLifecycleCallback;
import com.baidu.swan.api.models.SwanAppLifecycleEvent;
import com.baidu.swan.apps.SwanAppLibConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生命周期事件分发器
 */
public class SwanLifecycleEventDispatcher {
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    public volatile Map<String, List<ISwanLifecycleCallback>> callbacks;

    public SwanLifecycleEventDispatcher() {
        callbacks = new HashMap<>();
    }

    /**
     * 分发事件
     *
     * @param event 生命周期事件
     */
    public synchronized void dispatchEvent(SwanAppLifecycleEvent event) {
        if (!SwanAppLifecycleEvent.isValid(event)) {
            return;
        }

        List<ISwanLifecycleCallback> list = getCallbacks(event.scheme);
        // Iterates a copy, so a callback that changes the list during onEvent does not break the
        // loop.
        for (ISwanLifecycleCallback callback : new ArrayList<>(list)) {
            if (callback != null) {
                if (DEBUG) {
                    Log.d("SwanLifecycleEventDispatcher", "dispatchEvent event=" + event.toString());
                }
                callback.onEvent(event);
            }
        }
    }

    /**
     * 获取事件对应的回调列表
     *
     * @param scheme scheme
     * @return 事件回调列表
     */
    public final List<ISwanLifecycleCallback> getCallbacks(String scheme) {
        List<ISwanLifecycleCallback> list = callbacks.get(scheme);
        // An unknown scheme yields a new empty list that is not stored in the map.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
