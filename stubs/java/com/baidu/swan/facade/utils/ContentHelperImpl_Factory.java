// Stand-in for the maker's closed mini-program engine: makes the one content helper of the process,
// on first use.
package com.baidu.swan.facade.utils;

import com.baidu.swan.apps.adaptation.interfaces.IContentHelper;

public class ContentHelperImpl_Factory {
    public static volatile ContentHelperImpl instance;

    public static synchronized ContentHelperImpl getInstance() {
        if (instance == null) {
            instance = new ContentHelperImpl();
        }
        return instance;
    }
}
