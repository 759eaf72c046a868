package com.baidu.swan.cookiesync.ioc;

import java.util.List;

/**
 * The cookie store of the host's web pages (its WebView), as one OEM host keeps it.
 */
public interface IWiseCookieAdapter {
    /** The "name=value; ..." cookies for url. */
    String getCookie(String url);

    /** Stores each "name=value; attributes" header for url. */
    void storeCookie(String url, List<String> cookies);
}
