// Stand-in for the maker's closed mini-program engine: one cookie of its own cookie store.
package com.baidu.swan.apps.swancookie;

public class SwanCookie {
    public String name;
    public String value;
    public String domain;
    public String path = "/";
    /** Expiry time in milliseconds; -1 for a session cookie. */
    public long expires = -1;
    public boolean secure;

    public boolean isExpired(long now) {
        return expires != -1 && expires <= now;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
