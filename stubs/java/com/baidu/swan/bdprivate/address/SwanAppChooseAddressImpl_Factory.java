// Stand-in for the maker's closed mini-program engine: makes the one choose address of the process,
// on first use.
package com.baidu.swan.bdprivate.address;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseAddress;

public class SwanAppChooseAddressImpl_Factory {
    public static volatile SwanAppChooseAddressImpl instance;

    public static synchronized SwanAppChooseAddressImpl getInstance() {
        if (instance == null) {
            instance = new SwanAppChooseAddressImpl();
        }
        return instance;
    }
}
