// Stand-in for the maker's closed payment SDK: its requests to the payment service. No payment
// service is rebuilt, so the requests answer that the service is not there.
package com.baidu.payment;

import com.baidu.payment.callback.RequestPaymentPanelInfoCallback;
import com.baidu.payment.model.PolyParamWrapper;

public class PaymentManager {
    public static final String UNAVAILABLE = "payment service unavailable";

    /**
     * The channels the user may sign automatic payment with, for the order in params.
     */
    public void requestAutoSignInfo(PolyParamWrapper params, RequestPaymentPanelInfoCallback callback) {
        callback.onError(UNAVAILABLE);
    }
}
