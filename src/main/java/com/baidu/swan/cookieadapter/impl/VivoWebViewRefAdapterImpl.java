/*
 * Adapter registered in the factory under a literal host key; it returns whatever
 * RealCookieManager holds for .baidu.com, with no fallback source.
 */
package com.baidu.swan.cookieadapter.impl;

import android.annotation.SuppressLint;

import com.baidu.swan.apps.cookie.RealCookieManager;
import com.baidu.swan.cookieadapter.ioc.IOEMHostWebViewRefAdapter;

public class VivoWebViewRefAdapterImpl implements IOEMHostWebViewRefAdapter{
    @SuppressLint("LongLogTag")
    @Override
    public String getCookie3() {
        String url_vivo = new RealCookieManager().getCookie(".baidu.com");
        return url_vivo;
    }
}
