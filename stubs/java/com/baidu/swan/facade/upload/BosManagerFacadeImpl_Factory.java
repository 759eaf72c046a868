// Stand-in for the maker's closed mini-program engine: makes the one bos manager facade of the
// process, on first use.
package com.baidu.swan.facade.upload;

import com.baidu.swan.apps.upload.IBosManager;

public class BosManagerFacadeImpl_Factory {
    public static volatile BosManagerFacadeImpl instance;

    public static synchronized BosManagerFacadeImpl getInstance() {
        if (instance == null) {
            instance = new BosManagerFacadeImpl();
        }
        return instance;
    }
}
