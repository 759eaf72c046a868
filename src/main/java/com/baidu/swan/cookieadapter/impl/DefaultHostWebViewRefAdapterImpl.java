/*
 * Adapter registered under the swandemo host key; it always reports an empty cookie string.
 */
package com.baidu.swan.cookieadapter.impl;

import android.annotation.SuppressLint;

import com.baidu.swan.cookieadapter.ioc.IOEMHostWebViewRefAdapter;

public class DefaultHostWebViewRefAdapterImpl implements IOEMHostWebViewRefAdapter{
    @SuppressLint("LongLogTag")
    @Override
    public String getCookie3() {
        String hostCookie = "";
        return hostCookie;
    }
}
