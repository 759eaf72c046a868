package com.baidu.swan.api.callbacks;

import com.baidu.swan.api.models.SwanAppLifecycleEvent;

/**
 * A host's listener for the lifecycle events of the mini-program launched by one scheme.
 */
public interface ISwanLifecycleCallback {
    void onEvent(SwanAppLifecycleEvent event);
}
