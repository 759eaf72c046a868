/*
 * Reads and writes a url's cookies in the mini-program's own store through a new RealCookieManager
 * on each call, so the web pages of a host using this adapter share that store.
 */
package com.baidu.swan.cookiesync.impl;

import com.baidu.swan.apps.cookie.RealCookieManager;
import com.baidu.swan.cookiesync.ioc.IWiseCookieAdapter;

import java.util.List;

/**
 * A host whose web pages share the mini-program's cookie store.
 */
public class DefaultWiseCookieAdapter implements IWiseCookieAdapter {

    @Override
    public String getCookie(String url) {
        return new RealCookieManager().getCookie(url);
    }

    @Override
    public void storeCookie(String url, List<String> cookies) {
        new RealCookieManager().storeCookie(url, cookies);
    }
}
