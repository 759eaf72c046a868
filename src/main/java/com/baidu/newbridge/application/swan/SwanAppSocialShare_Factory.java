package com.baidu.newbridge.application.swan;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppSocialShare;

/**
 * The mini-program engine's social sharing for this app. The app adds nothing to it, so every
 * caller
 * shares one plain instance.
 */
public class SwanAppSocialShare_Factory {
    public static volatile ISwanAppSocialShare instance = null;

    public static synchronized ISwanAppSocialShare getInstance() {
        if (instance == null) {
            instance = new ISwanAppSocialShare() {
            };
        }
        return instance;
    }
}
