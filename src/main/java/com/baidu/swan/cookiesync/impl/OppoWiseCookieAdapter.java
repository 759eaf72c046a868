package com.baidu.swan.cookiesync.impl;

import com.baidu.swan.cookieadapter.impl.OppoWebViewRefAdapterImpl;

import java.util.List;

/**
 * The OPPO browser keeps its own cookie manager: cookies are read as its ref adapter reads them
 * and also written to it.
 */
public class OppoWiseCookieAdapter extends DefaultWiseCookieAdapter {
    public final OppoWebViewRefAdapterImpl oem = new OppoWebViewRefAdapterImpl();

    @Override
    public String getCookie(String url) {
        return oem.getCookie3();
    }

    @Override
    public void storeCookie(String url, List<String> cookies) {
        super.storeCookie(url, cookies);
        oem.setCookies(url, cookies);
    }
}
