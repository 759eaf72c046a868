// Stand-in for the maker's closed mini-program engine: makes the one log system of the process, on
// first use.
package com.baidu.swan.apps.impl.logsystem;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLogSystem;

public class SwanAppLogSystemImpl_Factory {
    public static volatile SwanAppLogSystemImpl instance;

    public static synchronized SwanAppLogSystemImpl getInstance() {
        if (instance == null) {
            instance = new SwanAppLogSystemImpl();
        }
        return instance;
    }
}
