// Stand-in for the maker's closed mini-program engine: the user's account as a mini-program sees it.
// The engine asks the host through its account adapter (the host's @Service implementation, found
// by the service lookup), else the sign-in stand-in (which it cannot show a login screen for). It
// syncs the cookies of its requests when it starts and when the host reports a login or logout.
package com.baidu.swan.apps.account;

import android.content.Context;
import android.os.Bundle;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.config.URLConfig;
import com.baidu.swan.apps.database.topping.SwanAppToppingHelper;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.bdprivate.account.ioc.ISwanAccountAdapter;
import com.baidu.swan.bdprivate.cookie.PrivateSwanAppCookieImpl;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SwanAppAccount {
    /**
     * The host's account adapter, or null.
     */
    public static volatile ISwanAccountAdapter host;
    /**
     * The engine's listener of the host's login state: each change syncs the cookies again.
     */
    public static final SwanAppAccountStatusChangedListener COOKIE_SYNC = isLogin -> syncCookies(AppRuntime.getAppContext());

    public static synchronized ISwanAccountAdapter adapter() {
        if (host == null) {
            host = ServiceManager.getService(ISwanAccountAdapter.class);
        }
        return host;
    }

    /**
     * The engine starts: it listens to the host's login state through its account (once a process),
     * syncs its cookies, and its pinned programs follow the account.
     */
    public static void start(Context context) {
        SwanAppRuntime.provideAccount().addAccountStatusChangedListener(COOKIE_SYNC);
        SwanAppToppingHelper.registerAccountListener();
        syncCookies(context);
    }

    /**
     * The engine's cookie sync: the host account's session (BDUSS) into the cookie jar of the
     * engine's requests for its servers' host, expired when signed out; then the host's cookie sync.
     */
    public static void syncCookies(Context context) {
        ISwanAccountAdapter adapter = adapter();
        String session = adapter != null && adapter.q(context) ? adapter.e(context) : null;
        HttpUrl server = HttpUrl.get(URLConfig.BASE_URL);
        PrivateSwanAppCookieImpl.JAR.saveFromResponse(server, Collections.singletonList(
                Cookie.parse(server, session != null ? "BDUSS=" + session : "BDUSS=; Max-Age=0")));
        SwanAppRuntime.provideOpenCookieSync().syncCookieToSwan();
    }

    public boolean isLogin(Context context) {
        ISwanAccountAdapter adapter = adapter();
        return adapter != null ? adapter.q(context) : SapiAccountManager.getInstance().getSession() != null;
    }

    public boolean isLoggedIn(Context context) {
        return isLogin(context);
    }

    /**
     * Asks the host to log the user in; listener (may be null) gets 0 when it did, -1 when not.
     */
    public void login(Context context, Bundle params, OnSwanAppLoginResultListener listener) {
        ISwanAccountAdapter adapter = adapter();
        if (adapter != null) {
            adapter.i(context, params, listener);
        } else if (listener != null) {
            listener.a(isLogin(context) ? 0 : -1);
        }
    }
}
