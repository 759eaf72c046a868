package com.baidu.newbridge.application.swan;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppZidManager;

/**
 * The mini-program engine's device-risk id source for this app. The app adds nothing to it, so
 * every caller
 * shares one plain instance.
 */
public class SwanAppZidManager_Factory {
    public static volatile ISwanAppZidManager instance = null;

    public static synchronized ISwanAppZidManager getInstance() {
        if (instance == null) {
            instance = new ISwanAppZidManager() {
            };
        }
        return instance;
    }
}
