// Stand-in for the maker's closed mini-program engine: makes the one map of the process, on first
// use.
package com.baidu.swan.map;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppMap;

public class SwanAppMapImpl_Factory {
    public static volatile SwanAppMapImpl instance;

    public static synchronized SwanAppMapImpl getInstance() {
        if (instance == null) {
            instance = new SwanAppMapImpl();
        }
        return instance;
    }
}
