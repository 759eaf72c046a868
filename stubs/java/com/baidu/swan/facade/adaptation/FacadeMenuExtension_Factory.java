// Stand-in for the maker's closed mini-program engine: makes the one facade menu extension of the
// process, on first use.
package com.baidu.swan.facade.adaptation;

import com.baidu.swan.menu.ISwanAppMenuExtension;

public class FacadeMenuExtension_Factory {
    public static volatile FacadeMenuExtension instance;

    public static synchronized FacadeMenuExtension getInstance() {
        if (instance == null) {
            instance = new FacadeMenuExtension();
        }
        return instance;
    }
}
