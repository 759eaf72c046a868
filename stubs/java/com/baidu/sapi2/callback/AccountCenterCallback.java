// Stand-in for the maker's closed sign-in SDK (sapi2): what the account center reports.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.AccountCenterResult;

public abstract class AccountCenterCallback {

    /**
     * The session value changed while the center was open.
     */
    public void onBdussChange() {
    }

    public void onSocialBind(String socialType) {
    }

    public abstract void onFinish(AccountCenterResult result);
}
