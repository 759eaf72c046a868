/*
 * Implements the cookie-sync service. syncCookieToSwan and syncCookieToWise each delegate to a
 * start method that checks its CookieSyncUtil switch, logs exceptions instead of throwing them,
 * and calls the OpenSwanWebViewCookieSyncManager singleton. The Swan direction waits for Sailor
 * initialisation before syncing. appendOemCookies tops up a cookie list with the names in
 * OEMConfig.syncCookieNames through addCookieIfMissing, which relies on containsCookie.
 */
package com.baidu.swan.cookiesync.impl;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.sailor.SwanSailorInitHelper;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.ioc.interfaces.IOpenCookieSync;
import com.baidu.swan.apps.swancookie.SwanCookie;
import com.baidu.swan.cookiesync.OpenSwanCookieSyncManager;
import com.baidu.swan.cookiesync.OpenSwanWebViewCookieSyncManager;
import com.baidu.swan.cookiesync.utils.CookieSyncUtil;
import com.baidu.swan.cookiesync.utils.OEMConfig;

import java.util.ArrayList;

/**
 * Cookie 同步接口的实现
 */
@Service
@Singleton
public class RealOpenCookieSyncImpl implements IOpenCookieSync {

    /**
     * 检测是否支持 OEM-Cookie 同步
     *
     * @return boolean
     */
    @Override
    public boolean isOemCookieSyncSupported() {
        return CookieSyncUtil.isSyncCookieToSwanEnabled();
    }

    @Override
    public void syncCookieToSwan() {
        startSyncCookieToSwan();
    }

    @Override
    public void syncCookieToWise() {
        startSyncCookieToWise();
    }

    /**
     * 补充列表中缺失的 OEM Cookie
     */
    @Override
    public ArrayList<SwanCookie> appendOemCookies(ArrayList<SwanCookie> arrayList, String path) {
        // When sync is disabled the argument comes back untouched, even if it is null; when
        // enabled, a null list is replaced by a new empty one.
        if (!CookieSyncUtil.isSyncCookieToSwanEnabled()) {
            return arrayList;
        }
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        // Example: the list already holds BDUSS, and CookieSyncUtil.getCookie(path, ...) gives no
        // value for BAIDUID or H_WISE_SIDS; those two are appended if OpenSwanCookieSyncManager
        // returns a cookie for each. HashSet iteration means the append order is not fixed.
        for (String cookieName : OEMConfig.syncCookieNames) {
            addCookieIfMissing(arrayList, path, cookieName);
        }
        return arrayList;

    }

    public final boolean containsCookie(ArrayList<SwanCookie> cookieList, String key) {
        // A null or empty list returns false before key is used; otherwise key must be non-null,
        // and null entries are skipped.
        if (cookieList == null || cookieList.size() == 0) {
            return false;
        }
        for (SwanCookie cookie : cookieList) {
            if (cookie != null && key.equals(cookie.name)) {
                return true;
            }
        }
        return false;
    }

    public final void addCookieIfMissing(ArrayList<SwanCookie> cookieList, String path, String key) {
        // A cookie is added only when the list lacks the name and getCookie for the path is null
        // or empty; a null result from getSwanCookie adds nothing.
        if (!containsCookie(cookieList, key)
                && TextUtils.isEmpty(CookieSyncUtil.getCookie(path, key))) {
            if (cookieList == null) {
                cookieList = new ArrayList<>();
            }
            SwanCookie cookie = OpenSwanCookieSyncManager.getSwanCookie(key);
            if (cookie != null) {
                cookieList.add(cookie);
            }
        }
    }

    /**
     * 启动同步 OEM-Cookie 到 SwanCookie
     */
    public final void startSyncCookieToSwan() {

        try {
            if (!CookieSyncUtil.isSyncCookieToSwanEnabled()) {
                return;
            }
            // The sync itself is deferred until initSailor invokes onInitFinished, so it runs only
            // after Sailor reports its initialisation finished.
            SwanSailorInitHelper.getInstance(SwanAppRuntime.
                    getApplication()).initSailor(new SwanSailorInitHelper.OnSailorInitListener() {
                @Override
                public void onInitFinished() {
                    OpenSwanWebViewCookieSyncManager.getInstance().syncCookieToSwan();
                }
            });

        } catch (Exception e) {
            // Exceptions raised inside the try, including from initSailor, are logged with their
            // stack trace and swallowed.
            SwanAppLog.logError("RealOpenCookieSyncImpl",
                    "startSyncCookieToSwan Exception: " + Log.getStackTraceString(e));
        }
    }

    /**
     * 启动同步 OEM-Cookie 到 Wise
     */
    public final void startSyncCookieToWise() {
        try {
            // Unlike the Swan direction, no Sailor initialisation precedes this sync.
            if (CookieSyncUtil.isSyncCookieToWiseEnabled()) {
                OpenSwanWebViewCookieSyncManager.getInstance().syncCookieToWise();
            }
        } catch (Exception e) {
            SwanAppLog.logError("RealOpenCookieSyncImpl",
                    "startSyncCookieToWise Exception: " + Log.getStackTraceString(e));
        }
    }
}
