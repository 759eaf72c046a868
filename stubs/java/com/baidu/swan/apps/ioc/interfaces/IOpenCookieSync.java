// Stand-in for the maker's closed mini-program engine: the host service for open cookie sync that
// the runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.apps.ioc.interfaces;

import com.baidu.swan.apps.swancookie.SwanCookie;

import java.util.ArrayList;

public interface IOpenCookieSync {
    boolean isOemCookieSyncSupported();

    void syncCookieToSwan();

    void syncCookieToWise();

    /** Adds the host's cookies the list lacks for path; returns the list. */
    ArrayList<SwanCookie> appendOemCookies(ArrayList<SwanCookie> cookies, String path);
}
