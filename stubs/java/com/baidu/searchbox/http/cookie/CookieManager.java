// Stand-in for the maker's closed HTTP library: the cookie store requests read and write.
package com.baidu.searchbox.http.cookie;

import java.util.List;

public interface CookieManager {
    /** The "name=value; ..." cookies stored for url. */
    String getCookie(String url);

    /** Stores each "name=value; attributes" header for url. */
    void storeCookie(String url, List<String> cookies);
}
