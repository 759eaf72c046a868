// Stand-in for the maker's closed mini-program engine: makes the one extend scheme of the process,
// on first use.
package com.baidu.swan.facade.extension;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppExtension;

public class SwanAppExtendSchemeImpl_Factory {
    public static volatile SwanAppExtendSchemeImpl instance;

    public static synchronized SwanAppExtendSchemeImpl getInstance() {
        if (instance == null) {
            instance = new SwanAppExtendSchemeImpl();
        }
        return instance;
    }
}
