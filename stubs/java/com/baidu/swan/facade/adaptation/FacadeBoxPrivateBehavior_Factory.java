// Stand-in for the maker's closed mini-program engine: makes the one facade box private behavior of
// the process, on first use.
package com.baidu.swan.facade.adaptation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBoxPrivateBehavior;

public class FacadeBoxPrivateBehavior_Factory {
    public static volatile FacadeBoxPrivateBehavior instance;

    public static synchronized FacadeBoxPrivateBehavior getInstance() {
        if (instance == null) {
            instance = new FacadeBoxPrivateBehavior();
        }
        return instance;
    }
}
