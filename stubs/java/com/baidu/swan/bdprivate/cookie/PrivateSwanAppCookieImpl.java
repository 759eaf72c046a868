// Stand-in for the maker's closed mini-program engine: the engine's default cookie for hosts that
// give none: cookies kept in memory per host, shared by all the engine's requests.
package com.baidu.swan.bdprivate.cookie;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PrivateSwanAppCookieImpl implements ISwanAppCookie {
    public static final CookieJar JAR = new CookieJar() {
        private final Map<String, List<Cookie>> cookies = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
            List<Cookie> kept = cookies.computeIfAbsent(url.host(), host -> new ArrayList<>());
            for (Cookie cookie : received) {
                kept.removeIf(old -> old.name().equals(cookie.name()) && old.path().equals(cookie.path()));
                kept.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            List<Cookie> kept = cookies.getOrDefault(url.host(), new ArrayList<>());
            kept.removeIf(cookie -> cookie.expiresAt() < System.currentTimeMillis());
            for (Cookie cookie : kept) {
                if (cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }
    };

    @Override
    public CookieJar createCookieManager() {
        return JAR;
    }
}
