// Stand-in for the maker's closed mini-program engine: the Referer its requests carry, naming the
// mini-program that makes them.
package com.baidu.swan.apps.util;

import com.baidu.swan.apps.runtime.SwanApp;

public class SwanAppRefererUtils {

    /**
     * The running mini-program's launch URL, "" when none runs.
     */
    public static String getFixedReferer() {
        SwanApp app = SwanApp.get();
        return app == null ? "" : app.url;
    }
}
