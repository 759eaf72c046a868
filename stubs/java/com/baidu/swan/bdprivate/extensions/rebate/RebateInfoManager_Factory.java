// Stand-in for the maker's closed mini-program engine: makes the one rebate info manager of the
// process, on first use.
package com.baidu.swan.bdprivate.extensions.rebate;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppRebateInfo;

public class RebateInfoManager_Factory {
    public static volatile RebateInfoManager instance;

    public static synchronized RebateInfoManager getInstance() {
        if (instance == null) {
            instance = new RebateInfoManager();
        }
        return instance;
    }
}
