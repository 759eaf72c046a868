// Stand-in for the maker's closed mini-program engine: makes the one location of the process, on
// first use.
package com.baidu.swan.location;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation;

public class SwanAppLocationImpl_Factory {
    public static volatile SwanAppLocationImpl instance;

    public static synchronized SwanAppLocationImpl getInstance() {
        if (instance == null) {
            instance = new SwanAppLocationImpl();
        }
        return instance;
    }
}
