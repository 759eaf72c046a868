package com.baidu.newbridge.application.swan;

import com.baidu.swan.apps.adaptation.interfaces.IUbcStat;

/**
 * The mini-program engine's usage statistics sink for this app. The app adds nothing to it, so
 * every caller
 * shares one plain instance.
 */
public class UbcStat_Factory {
    public static volatile IUbcStat instance = null;

    public static synchronized IUbcStat getInstance() {
        if (instance == null) {
            instance = new IUbcStat() {
            };
        }
        return instance;
    }
}
