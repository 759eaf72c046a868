// Stand-in for the maker's closed mini-program engine: makes the one ab test of the process, on
// first use.
package com.baidu.swan.abtest.empty;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest;

public class SwanAppAbTestImpl_Factory {
    public static volatile SwanAppAbTestImpl instance;

    public static synchronized SwanAppAbTestImpl getInstance() {
        if (instance == null) {
            instance = new SwanAppAbTestImpl();
        }
        return instance;
    }
}
