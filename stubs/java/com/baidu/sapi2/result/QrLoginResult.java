// Stand-in for the maker's closed sign-in SDK (sapi2): the QR login confirmation's result.
package com.baidu.sapi2.result;

public class QrLoginResult extends SapiResult {
    /**
     * The sign-in on this device changed during the confirmation.
     */
    public boolean loginStatusChange;
}
