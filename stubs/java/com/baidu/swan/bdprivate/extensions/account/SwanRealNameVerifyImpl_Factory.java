// Stand-in for the maker's closed mini-program engine: makes the one real name verify of the
// process, on first use.
package com.baidu.swan.bdprivate.extensions.account;

import com.baidu.swan.apps.adaptation.interfaces.ISwanRealNameVerify;

public class SwanRealNameVerifyImpl_Factory {
    public static volatile SwanRealNameVerifyImpl instance;

    public static synchronized SwanRealNameVerifyImpl getInstance() {
        if (instance == null) {
            instance = new SwanRealNameVerifyImpl();
        }
        return instance;
    }
}
