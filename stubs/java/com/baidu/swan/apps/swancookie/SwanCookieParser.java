// Stand-in for the maker's closed mini-program engine: reads cookie headers
// ("name=value; expires=...; max-age=...; domain=...; path=...; secure").
package com.baidu.swan.apps.swancookie;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.webkit.net.WebAddress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class SwanCookieParser {
    public static final String[] DATE_FORMATS = {"EEE, dd-MMM-yyyy HH:mm:ss zzz", "EEE, dd MMM yyyy HH:mm:ss zzz"};

    /** Whether cookies can be set for url: an http(s) URL with a host. */
    public static boolean a(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && !TextUtils.isEmpty(uri.getHost());
    }

    /** {host, path} of an address. */
    public static String[] e(WebAddress address) {
        if (address == null || TextUtils.isEmpty(address.getHost())) {
            return null;
        }
        return new String[]{address.getHost(), address.getPath()};
    }

    /**
     * The cookie a header sets for host and path: the header's domain (without its leading dot)
     * and path win; "expires" and "max-age" give the expiry. Empty when the header has no name.
     */
    public static ArrayList<SwanCookie> h(String host, String path, String header) {
        ArrayList<SwanCookie> cookies = new ArrayList<>();
        String[] parts = header.split(";");
        int eq = parts[0].indexOf('=');
        if (eq <= 0) {
            return cookies;
        }
        SwanCookie cookie = new SwanCookie();
        cookie.name = parts[0].substring(0, eq).trim();
        cookie.value = parts[0].substring(eq + 1).trim();
        cookie.domain = host;
        cookie.path = TextUtils.isEmpty(path) ? "/" : path;
        for (int i = 1; i < parts.length; i++) {
            String[] attribute = parts[i].split("=", 2);
            String key = attribute[0].trim().toLowerCase(Locale.US);
            String value = attribute.length > 1 ? attribute[1].trim() : "";
            if (key.equals("domain") && !value.isEmpty()) {
                cookie.domain = value.startsWith(".") ? value.substring(1) : value;
            } else if (key.equals("path") && !value.isEmpty()) {
                cookie.path = value;
            } else if (key.equals("secure")) {
                cookie.secure = true;
            } else if (key.equals("max-age")) {
                cookie.expires = System.currentTimeMillis() + Long.parseLong(value) * 1000L;
            } else if (key.equals("expires") && cookie.expires == -1) {
                cookie.expires = parseDate(value);
            }
        }
        cookies.add(cookie);
        return cookies;
    }

    /** A cookie date in ms; a date that can't be read counts as already past. */
    public static long parseDate(String date) {
        for (String format : DATE_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            parser.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return parser.parse(date).getTime();
            } catch (ParseException next) {
                // try the next format
            }
        }
        return 0;
    }
}
