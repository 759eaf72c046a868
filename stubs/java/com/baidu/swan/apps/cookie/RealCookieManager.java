// Stand-in for the maker's closed mini-program engine: its cookie store (one per process, in
// memory), keyed by domain; a host matches its domain and the domain's subdomains. A URL may be
// given as a bare domain (".baidu.com").
package com.baidu.swan.apps.cookie;

import android.net.Uri;

import com.baidu.searchbox.http.cookie.CookieManager;
import com.baidu.swan.apps.swancookie.SwanCookie;
import com.baidu.swan.apps.swancookie.SwanCookieParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RealCookieManager implements CookieManager {
    /** domain -> cookie name -> cookie */
    public static final Map<String, Map<String, SwanCookie>> STORE = new ConcurrentHashMap<>();

    @Override
    public String getCookie(String url) {
        String host = host(url);
        long now = System.currentTimeMillis();
        StringBuilder cookies = new StringBuilder();
        for (Map.Entry<String, Map<String, SwanCookie>> domain : STORE.entrySet()) {
            if (host.equals(domain.getKey()) || host.endsWith("." + domain.getKey())) {
                for (SwanCookie cookie : domain.getValue().values()) {
                    if (!cookie.isExpired(now)) {
                        cookies.append(cookies.length() == 0 ? "" : "; ").append(cookie);
                    }
                }
            }
        }
        return cookies.toString();
    }

    /** Stores each header; one that is already expired removes its cookie. */
    @Override
    public void storeCookie(String url, List<String> headers) {
        for (String header : headers) {
            for (SwanCookie cookie : SwanCookieParser.h(host(url), "/", header)) {
                Map<String, SwanCookie> domain = STORE.computeIfAbsent(cookie.domain, k -> new ConcurrentHashMap<>());
                if (cookie.isExpired(System.currentTimeMillis())) {
                    domain.remove(cookie.name);
                } else {
                    domain.put(cookie.name, cookie);
                }
            }
        }
    }

    static String host(String url) {
        if (url.startsWith(".")) {
            return url.substring(1);
        }
        String host = Uri.parse(url).getHost();
        return host == null ? url : host;
    }
}
