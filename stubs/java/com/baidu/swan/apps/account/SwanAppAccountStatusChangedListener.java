// Stand-in for the maker's closed mini-program engine: hears login and logout of the host's
// account.
package com.baidu.swan.apps.account;

public interface SwanAppAccountStatusChangedListener {
    /**
     * The user logged in (isLogin) or out.
     */
    void onAccountStatusChanged(boolean isLogin);
}
