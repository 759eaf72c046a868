// Stand-in for the maker's closed payment SDK: the answer to a request for payment panel data.
package com.baidu.payment.callback;

public interface RequestPaymentPanelInfoCallback {
    void onSuccess(String result);

    void onError(String errMsg);
}
