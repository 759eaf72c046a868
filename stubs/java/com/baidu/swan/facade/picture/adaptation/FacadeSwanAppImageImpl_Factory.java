// Stand-in for the maker's closed mini-program engine: makes the one facade image of the process,
// on first use.
package com.baidu.swan.facade.picture.adaptation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppImage;

public class FacadeSwanAppImageImpl_Factory {
    public static volatile FacadeSwanAppImageImpl instance;

    public static synchronized FacadeSwanAppImageImpl getInstance() {
        if (instance == null) {
            instance = new FacadeSwanAppImageImpl();
        }
        return instance;
    }
}
