/*
 * Returns the cookie string from the adapter chosen by host name; the url argument plays no part
 * in the result.
 */
package com.baidu.swan.cookieadapter;

import android.annotation.SuppressLint;

public class HostWebViewCookieSyncHelper {

    /**
     * 获取cookie
     */
    @SuppressLint("LongLogTag")
    public static String getCookie(String url) {
        String url_hr = OEMWebviewCookieRefFactory.getAdapter().getCookie3();
        return url_hr;

    }

}
