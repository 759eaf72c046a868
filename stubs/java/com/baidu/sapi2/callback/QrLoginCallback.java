// Stand-in for the maker's closed sign-in SDK (sapi2): what a QR login confirmation reports.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.QrLoginResult;
import com.baidu.sapi2.shell.result.WebAuthResult;

public interface QrLoginCallback {

    /**
     * The user must first log in on this device.
     */
    void onLocalLogin(WebAuthResult result);

    void onFinish(QrLoginResult result);
}
