/*
 * Builds SwanCookie objects from cookie strings. getSwanCookie and getSyncedCookie read the
 * .baidu.com cookie from RealCookieManager, pick one named item and pass it, with an expiry, to
 * setCookie. setCookie checks the runtime and the URL, parses a WebAddress and hands off to
 * buildCookie, which size-checks the value and derives a field array from the address.
 * parseCookies trims the path field before the parser runs. Each step returns null on failure.
 */
package com.baidu.swan.cookiesync;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.cookie.RealCookieManager;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.swancookie.SwanCookie;
import com.baidu.swan.apps.swancookie.SwanCookieParser;
import com.baidu.swan.cookiesync.utils.CookieSyncUtil;
import com.baidu.webkit.net.WebAddress;

import java.util.ArrayList;
import java.util.HashMap;

public class OpenSwanCookieSyncManager {
    private static final boolean DEBUG = SwanAppLibConfig.a;
    private static final String TAG = "OpenSwanCookieSyncManager";

    @SuppressLint("LongLogTag")
    public static ArrayList<SwanCookie> parseCookies(String[] fields, String cookies) {
        if (fields == null || TextUtils.isEmpty(cookies)) {
            return null;
        }
        if (fields.length == 2 && fields[1].length() > 1) {
            // With two fields and a path longer than one character, the path is cut back to its
            // parent. "/a/b" has its last slash at 2, giving "/a". "/a" has its slash at 0, so len
            // becomes 1 and the result is "/". A path with no slash gives -1, then 0, and so an
            // empty string.
            int len = fields[1].lastIndexOf('/');
            if (len <= 0) {
                len++;
            }
            // fields is changed in place, so the caller's array also sees the trimmed path.
            fields[1] = fields[1].substring(0, len);
        }
        try {
            return SwanCookieParser.h(fields[0], fields[1], cookies);
        } catch (Exception e) {
            SwanAppLog.o(TAG, "parse cookie failed: " + cookies);
            return null;
        }
    }

    @SuppressLint("LongLogTag")
    public static SwanCookie buildCookie(WebAddress uri, String value) {
        if (uri == null || TextUtils.isEmpty(value)) {
            return null;
        }
        // Values longer than 4096 characters are rejected before any parsing.
        if (value.length() > 4096) {
            SwanAppLog.o(TAG, "setCookie value is too large");
            return null;
        }

        String[] host_path_ssl = SwanCookieParser.e(uri);
        if (host_path_ssl == null) {
            return null;
        }
        ArrayList<SwanCookie> cs = parseCookies(host_path_ssl, value);
        if (cs != null && cs.size() > 0) {
            // of course, we just consider first cookie
            return cs.get(0);
        }
        return null;
    }

    /**
     * parse the cookie value for the given url
     *
     * @param url cookie url
     * @param value cookie value
     * @return swan cookie
     */
    @SuppressLint("LongLogTag")
    public static SwanCookie setCookie(String url, String value) {
        if (!Swan.I().W()) {
            return null;
        }

        // SwanCookieParser.a must accept the url before a WebAddress is built.
        if (!SwanCookieParser.a(url)) {
            return null;
        }

        WebAddress address = null;
        try {
            address = new WebAddress(url);
        } catch (Exception ex) {
            SwanAppLog.o(TAG, "setCookie with bad address: " + url);
            return null;
        }
        return buildCookie(address, value);
    }

    public OpenSwanCookieSyncManager() {
        new HashMap<>(2);
    }

    /**
     * k-v pair
     *
     * @param key cookie key
     * @return swan cookie
     */
    public static SwanCookie getSwanCookie(String key) {
        return getSyncedCookie(key);
    }

    @SuppressLint("LongLogTag")
    public static SwanCookie getSyncedCookie(String key) {
        RealCookieManager cookieManager = new RealCookieManager();
        String cookieString = cookieManager.getCookie(".baidu.com");
        String item = CookieSyncUtil.getCookieItem(cookieString, key);
        if (!TextUtils.isEmpty(item)) {
            return setCookie("https://baidu.com", item + ";expires=" + CookieSyncUtil.getExpires());
        }
        return null;
    }
}
