package com.baidu.newbridge.application.swan;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppScanCode;

/**
 * The mini-program engine's scan-code service for this app. The app adds nothing to it, so every
 * caller
 * shares one plain instance.
 */
public class SwanAppScanCode_Factory {
    public static volatile ISwanAppScanCode instance = null;

    public static synchronized ISwanAppScanCode getInstance() {
        if (instance == null) {
            instance = new ISwanAppScanCode() {
            };
        }
        return instance;
    }
}
