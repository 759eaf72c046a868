/*
 * Lazily creates one SwanAppLifecycleImpl on the first getInstance call; synchronization keeps
 * concurrent first calls from creating two.
 */
package com.baidu.swan.apps.embed.ioc;

public class SwanAppLifecycleImpl_Factory {
    public static volatile SwanAppLifecycleImpl instance = null;

    public static synchronized SwanAppLifecycleImpl getInstance() {
        if (instance == null) {
            instance = new SwanAppLifecycleImpl();
        }
        return instance;
    }
}
