// Stand-in for the maker's closed mini-program engine: makes the one account of the process, on
// first use.
package com.baidu.swan.bdprivate.account;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount;

public class SwanAppAccountImpl_Factory {
    public static volatile SwanAppAccountImpl instance;

    public static synchronized SwanAppAccountImpl getInstance() {
        if (instance == null) {
            instance = new SwanAppAccountImpl();
        }
        return instance;
    }
}
