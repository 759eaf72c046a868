// Stand-in for the maker's closed mini-program engine: what hears the host activity's life; its
// frame container keeps the registered ones (registerCallback) and tells them.
package com.baidu.swan.apps.framework;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DefaultActivityCallback {
    /** The callbacks each container has registered. */
    public static final Map<ISwanFrameContainer, List<DefaultActivityCallback>> REGISTERED = new WeakHashMap<>();

    public void onActivityDestroyed() {
    }

    public static synchronized List<DefaultActivityCallback> of(ISwanFrameContainer container) {
        return REGISTERED.computeIfAbsent(container, k -> new CopyOnWriteArrayList<>());
    }

    /** Tells the container's callbacks that its activity is gone. */
    public static void dispatchDestroyed(ISwanFrameContainer container) {
        for (DefaultActivityCallback callback : of(container)) {
            callback.onActivityDestroyed();
        }
    }
}
