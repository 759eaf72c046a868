// Stand-in for the maker's closed sign-in SDK (sapi2): the account center's result.
package com.baidu.sapi2.result;

public class AccountCenterResult extends SapiResult {

    /**
     * Tells the center that the host app has logged the user in (after result -10001).
     */
    public void loginSuc() {
    }
}
