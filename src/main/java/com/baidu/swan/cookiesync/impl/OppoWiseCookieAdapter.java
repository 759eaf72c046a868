package com.baidu.swan.cookiesync.impl;

import com.baidu.swan.cookieadapter.impl.OppoWebViewRefAdapterImpl;

import java.util.List;

/**
 * The OPPO browser keeps its own cookie manager, which its ref adapter reads and writes for
 * .baidu.com only: that domain's cookies are read as the ref adapter reads them and also written
 * to it; any other url's cookies are the mini-program's own.
 */
public class OppoWiseCookieAdapter extends DefaultWiseCookieAdapter {
    public final OppoWebViewRefAdapterImpl oem = new OppoWebViewRefAdapterImpl();

    @Override
    public String getCookie(String url) {
        return ".baidu.com".equals(url) ? oem.getCookie3() : super.getCookie(url);
    }

    @Override
    public void storeCookie(String url, List<String> cookies) {
        super.storeCookie(url, cookies);
        if (".baidu.com".equals(url)) {
            oem.setCookies(url, cookies);
        }
    }
}
