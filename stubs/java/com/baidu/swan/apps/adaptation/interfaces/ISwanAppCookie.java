// Stand-in for the maker's closed mini-program engine: the host service for cookie that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.adaptation.interfaces;

import okhttp3.CookieJar;

public interface ISwanAppCookie {

    /**
     * The cookie store the engine's own requests share.
     */
    CookieJar createCookieManager();
}
