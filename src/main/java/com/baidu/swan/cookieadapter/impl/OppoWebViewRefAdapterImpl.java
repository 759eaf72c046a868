/*
 * Reads and writes .baidu.com cookies in a cookie manager outside the app, reached by reflection.
 * getCookie3 first asks the app's RealCookieManager and uses the reflected manager only when that
 * result is empty. Each reflective call loads the class named by MANAGER_CLASS_NAME, calls its
 * static getInstance, then invokes getCookie or setCookie on that instance.
 */
package com.baidu.swan.cookieadapter.impl;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.cookie.RealCookieManager;
import com.baidu.swan.cookieadapter.ioc.IOEMHostWebViewRefAdapter;
import com.baidu.swan.cookieadapter.utils.HeytapUtil;

import java.lang.reflect.Method;
import java.util.List;

public class OppoWebViewRefAdapterImpl implements IOEMHostWebViewRefAdapter {
    @SuppressLint("LongLogTag")
    @Override
    public String getCookie3() {
        String syncedCookie = new RealCookieManager().getCookie(".baidu.com");
        if (TextUtils.isEmpty(syncedCookie)) {
            syncedCookie = getCookieFromOem();
        }
        return syncedCookie;
    }

    public final String getCookieFromOem() {
        try {
            Class<?> classType = Class.forName(HeytapUtil.MANAGER_CLASS_NAME);
            Method methodType = classType.getDeclaredMethod("getInstance");
            // Method.invoke ignores the receiver for a static method, so passing the Class object
            // works as well as null would.
            Object instance = methodType.invoke(classType);
            Method actualMethod = classType.getMethod("getCookie", String.class);
            return (String) actualMethod.invoke(instance, ".baidu.com");
        } catch (Exception e) {
            SwanAppLog.o("OppoWebViewRefAdapterImpl", "getCookieInOEMHostWebView fail catch exception: " + e.getMessage());
        }
        // Any reflection failure, such as a missing class or method, is logged and yields an empty
        // string.
        return "";
    }

    public final void setCookieToOem(String url, String cookie) {
        try {
            Class<?> classType = Class.forName(HeytapUtil.MANAGER_CLASS_NAME);
            Method methodType = classType.getDeclaredMethod("getInstance");
            Object instance = methodType.invoke(classType);
            Method actualMethod = classType.getMethod("setCookie", String.class, String.class);
            // The url parameter is not passed on; every cookie is set for .baidu.com.
            actualMethod.invoke(instance, ".baidu.com", cookie);
        } catch (Exception e) {
            SwanAppLog.o("OppoWebViewRefAdapterImpl",
                    "setCookie InOEMHostWebView fail catch exception: " + e.getMessage());
        }
    }

    public void setCookies(String url, List<String> cookies) {
        if (cookies != null && !cookies.isEmpty()) {
            for (String cookie : cookies) {
                setCookieToOem(url, cookie);
            }
        }
    }
}
