// Stand-in for the maker's closed sign-in SDK (sapi2): reads the sign-in QR codes shown by other
// devices' login pages, http(s) links to a ".../qrlogin" path with a "sign" query parameter.
package com.baidu.sapi2.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class SapiUtils {

    public static boolean isQrLoginSchema(String text) {
        if (text == null || !(text.startsWith("http://") || text.startsWith("https://"))) {
            return false;
        }
        Uri uri = Uri.parse(text);
        return uri.getPath() != null && uri.getPath().endsWith("/qrlogin") && uri.getQueryParameter("sign") != null;
    }

    /**
     * The code's query parameters, e.g. "lp" (the platform asking to log in) and "sign".
     */
    public static Map<String, String> parseQrLoginSchema(String text) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(text);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
