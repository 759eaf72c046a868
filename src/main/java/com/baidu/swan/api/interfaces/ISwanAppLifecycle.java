package com.baidu.swan.api.interfaces;

import com.baidu.swan.api.models.SwanAppLifecycleEvent;

/**
 * Takes the lifecycle events of the mini-programs a host runs and passes them to the host's callbacks.
 */
public interface ISwanAppLifecycle {
    void dispatchEvent(SwanAppLifecycleEvent event);
}
