// Stand-in for the maker's closed mini-program engine: the user's account as a mini-program sees it.
// The engine asks the host through its account adapter; the stand-in asks the adapter the host set in
// host, else the sign-in stand-in (which it cannot show a login screen for).
package com.baidu.swan.apps.account;

import android.content.Context;
import android.os.Bundle;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.swan.bdprivate.account.ioc.ISwanAccountAdapter;

public class SwanAppAccount {
    /**
     * The host's account adapter, or null.
     */
    public static volatile ISwanAccountAdapter host;

    public boolean isLogin(Context context) {
        ISwanAccountAdapter adapter = host;
        return adapter != null ? adapter.q(context) : SapiAccountManager.getInstance().getSession() != null;
    }

    public boolean isLoggedIn(Context context) {
        return isLogin(context);
    }

    /**
     * Asks the host to log the user in; listener (may be null) gets 0 when it did, -1 when not.
     */
    public void login(Context context, Bundle params, OnSwanAppLoginResultListener listener) {
        ISwanAccountAdapter adapter = host;
        if (adapter != null) {
            adapter.i(context, params, listener);
        } else if (listener != null) {
            listener.a(isLogin(context) ? 0 : -1);
        }
    }
}
