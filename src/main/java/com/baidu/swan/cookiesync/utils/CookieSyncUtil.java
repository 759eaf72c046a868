package com.baidu.swan.cookiesync.utils;

import android.text.TextUtils;

import com.baidu.swan.apps.cookie.RealCookieManager;
import com.baidu.swan.apps.ioc.SwanAppRuntime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers of the cookie sync between an OEM host's WebView and the mini-program's cookie store.
 */
public class CookieSyncUtil {
    /** Synced cookies last a year. */
    public static final long EXPIRES_MILLIS = 365L * 24 * 3600 * 1000;

    /**
     * The "key=value" item of a cookie string ("a=1; b=2"), or "" when it has none.
     */
    public static String getCookieItem(String cookies, String key) {
        if (TextUtils.isEmpty(cookies) || TextUtils.isEmpty(key)) {
            return "";
        }
        for (String item : cookies.split(";")) {
            String trimmed = item.trim();
            if (trimmed.startsWith(key + "=")) {
                return trimmed;
            }
        }
        return "";
    }

    /** The mini-program store's "key=value" item for url, or "". */
    public static String getCookie(String url, String key) {
        return TextUtils.isEmpty(url) ? "" : getCookieItem(new RealCookieManager().getCookie(url), key);
    }

    /** The expiry date of a synced cookie, in cookie date format. */
    public static String getExpires() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(System.currentTimeMillis() + EXPIRES_MILLIS));
    }

    /** Host cookies reach the mini-program only in the OEM hosts allowed to share them. */
    public static boolean isSyncCookieToSwanEnabled() {
        return OEMConfig.oemWhitelistPackages.contains(SwanAppRuntime.provideConfig().getHostName());
    }

    /** The mini-program's ids reach the host's web pages only in OEM hosts. */
    public static boolean isSyncCookieToWiseEnabled() {
        return OEMConfig.oemPackages.contains(SwanAppRuntime.provideConfig().getHostName());
    }
}
